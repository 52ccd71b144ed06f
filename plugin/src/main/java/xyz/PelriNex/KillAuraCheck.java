package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class KillAuraCheck extends CheatDetector implements TrapMarker {

    private CheckHandler4 firstHandler;
    private CheckHandler4 secondHandler;
    private CheckHandler4 thirdHandler;
    private CheckHandler4 primaryHandler = new EntityHitCheck(this);
    private CheckHandler4 fourthHandler;

    public static boolean suppressed;

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1329182378))) {
            primaryHandler.handle(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -705899544))) {
            firstHandler.handle(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1196691563))) {
            thirdHandler.handle(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 213752322))) {
            secondHandler.handle(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1462100197))) {
            fourthHandler.handle(event, data);
        }
    }

    public KillAuraCheck() {
        super(CheatType.KillAura, CheatCategory.COMBAT, Settings.KILL_AURA);
        firstHandler = new KillAuraHandler(this, null);
        thirdHandler = new MovementCheck2(this, null);
        secondHandler = new CheatCheckManager(this, null);
        fourthHandler = new ReachCheck(this, null);
        initChecks(this);
    }
}
