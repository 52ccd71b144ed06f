package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class FreecamCheck extends CheatDetector
{
    private CheckHandler2 primaryHandler;
    private CheckHandler2 fallbackHandler;
    public static boolean enabled3;
    
    @Override
    public void check(final CancellableEvent event, final PlayerData playerData) {
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -192333731))) {
            if (FreecamCheck.enabled3) {
                throw null;
            }
            this.fallbackHandler.handle(event, playerData);
            if (FreecamCheck.enabled3) {
                throw null;
            }
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 92759415))) {
            this.primaryHandler.handle(event, playerData);
        }
    }
    
    public FreecamCheck() {
        super(CheatType.Freecam, CheatCategory.MOVEMENT, Settings.NORMAL);
        this.fallbackHandler = new MovementWatcher(this, null);
        this.primaryHandler = new PlayerMovementTracker(this, null);
        this.initChecks(this);
    }
}
