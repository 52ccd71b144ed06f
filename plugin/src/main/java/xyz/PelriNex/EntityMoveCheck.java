/*
 * Movement check for the EntityMove cheat type. It forwards an event to a VehicleMoveCheck handler
 * only when three gates pass in order: a zero counter, a settled respawn timer, and an enabled
 * setting.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class EntityMoveCheck extends CheatDetector implements FlagHolder {

    public static boolean moveGuard;

    private MoveHandler moveHandler = new VehicleMoveCheck(this, null);

    public EntityMoveCheck() {
        super(CheatType.EntityMove, CheatCategory.MOVEMENT, Settings.ENTITY_MOVE);
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {

        int vehicleTicks;
        vehicleTicks = data.getTimers().getCounter().getValue();
        if (vehicleTicks != 0) return;
        // At least 500 must have elapsed on the respawn timer, so an elapsed value of 499 maps to
        // -1 and returns early.
        vehicleTicks = data.getTimers().getRespawnTimer().getElapsed() < 500L ? -1 : 1;
        if (vehicleTicks < 0) return;
        vehicleTicks = PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", -1687045593)) ? 1 : 0;
        if (vehicleTicks == 0) return;

        moveHandler.handle(event, data);
    }
}
