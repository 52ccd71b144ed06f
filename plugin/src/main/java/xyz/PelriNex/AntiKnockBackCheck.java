package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class AntiKnockBackCheck extends CheatDetector {

    public static boolean flag = false;

    private EventHandler2 handler = new FlyCheck2(this, null);

    public AntiKnockBackCheck() {
        super(CheatType.AntiKnockBack, CheatCategory.COMBAT, Settings.ANTI_KNOCKBACK);
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -249851614))) return;
        handler.handle(event, data);
    }
}
