package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class AutoClickerCheck extends CheatDetector {

    private PacketHandlerE handler = new ClickRateCheck(this);

    public static boolean flag = false;

    public AutoClickerCheck() {
        super(CheatType.AutoClicker, CheatCategory.GENERAL, Settings.AUTO_CLICKER);
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1069754652))) return;
        handler.check(event, data);
    }
}
