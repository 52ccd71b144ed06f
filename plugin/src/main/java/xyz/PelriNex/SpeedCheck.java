/*
 * Runs the speed check on an event by skipping players whose timer counter is nonzero, whose
 * respawn timer reads under 500 ms, or who ride a vehicle. It then passes the event and player
 * data to one or both handlers, as two settings flags allow. The constructor builds both handlers
 * with this detector.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class SpeedCheck extends CheatDetector implements TrapMarker, FlagHolder
{
    private PacketHandlerF primaryCheck;
    private PacketHandlerF fallbackCheck;
    public static boolean disabled;
    
    public SpeedCheck() {
        super(CheatType.Speed, CheatCategory.MOVEMENT, Settings.DEFAULT);
        this.fallbackCheck = new MoveData(this, null);
        this.primaryCheck = new SpeedLimitHandler(this, null);
        this.initChecks(this);
    }
    
    @Override
    public void check(final CancellableEvent event, final PlayerData data) {
        // A nonzero counter value stops every check below.
        if (data.getTimers().getCounter().getValue() != 0) {
            return;
        }
        // Wait 500 ms after a teleport or respawn before checking
        if (data.getTimers().getRespawnTimer().getElapsed() < 500L) {
            return;
        }
        if (data.getPlayer().isInsideVehicle()) {
            return;
        }
        // When both flags are on, the fallback handler runs before the primary one.
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decrypt("", -1627186087))) {
            this.fallbackCheck.check(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decrypt("", -283252353))) {
            this.primaryCheck.check(event, data);
        }
    }
}
