/*
 * Fly detection: the constructor sets CheatType.Fly, the movement category and normal settings,
 * and builds a Tracker that does the analysis. check() forwards an event to that Tracker only when
 * the player's counter reads zero, the player rides no vehicle and a boolean setting is on.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class FlyCheck extends CheatDetector implements TrapMarker, FlagHolder {
    private EventListenerHook handler;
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
        // skipped for 500 ms after a teleport or respawn
        if (data.getTimers().getRespawnTimer().getElapsed() < 500L) {
            return;
        }
        if (data.getPlayer().isInsideVehicle()) {
            return;
        }
        if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -479691103))) {
            return;
        }
        this.handler.handle(event, data);
    }
}
