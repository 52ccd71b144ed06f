package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class PingSpoofCheck extends CheatDetector {

    public static boolean enabled2 = false;

    private CheckHandler handler = new TimerCheck(this, null);

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1306075397))) return;
        handler.handle(event, data);
    }

    public PingSpoofCheck() {
        super(CheatType.PingSpoof, CheatCategory.GENERAL, Settings.PING_SPOOF);
        initChecks(this);
    }
}
