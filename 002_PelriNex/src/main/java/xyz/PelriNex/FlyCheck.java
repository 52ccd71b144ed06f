package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class FlyCheck extends CheatDetector implements TrapMarker, FlagHolder {
    private CheckHandler handler;
    public static boolean bypassFlag;

    public FlyCheck() {
        super(CheatType.Fly, CheatCategory.MOVEMENT, Settings.NORMAL);
        this.handler = new Tracker(this, null);
        this.initChecks(this);
    }

    public void check(CancellableEvent event, PlayerData data) {
        if (data.getTimers().getCounter().getValue() != 0) {
            return;
        }
        // skipped while less than 500 ms have passed on the fly timer
        if (data.getTimers().getFlyTimer().getElapsed() < 500L) {
            return;
        }
        if (data.getPlayer().isInsideVehicle()) {
            return;
        }
        if (!PelriNex.getPlugin().getSettings().getBoolean(StringDecryptor.decode("", -479691103))) {
            return;
        }
        this.handler.handle(event, data);
    }
}
