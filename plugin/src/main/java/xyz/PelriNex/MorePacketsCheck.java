/*
 * Groups four sub-checks under the MorePackets cheat type in the movement category. Each event is
 * passed in turn to every sub-check whose setting is on, except shortly after a respawn.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class MorePacketsCheck extends CheatDetector implements TrapMarker {
    public static boolean debug;

    private TimerHandler movementCheck;
    private TimerHandler flyCheck;
    private TimerHandler timerCheck;
    private TimerHandler speedCheck;

    /**
     * Each sub-check gets this detector as its owner, and initChecks is called last, once all four
     * fields are assigned.
     */
    public MorePacketsCheck() {
        super(CheatType.MorePackets, CheatCategory.MOVEMENT, Settings.NORMAL);
        this.movementCheck = new ClickSpeedCheck(this, null);
        this.timerCheck = new CooldownChecker(this, null);
        this.speedCheck = new FlagThrottle(this, null);
        this.flyCheck = new RotationCheck(this, null);
        initChecks(this);
    }

    @Override
    public void check(final CancellableEvent cancellableEvent, final PlayerData playerData) {
        // Events within 500 ms of the respawn timer's mark reach no sub-check; for example, one
        // arriving 300 ms after respawn is dropped.
        if (playerData.getTimers().getRespawnTimer().getElapsed() < 500L) {
            return;
        }
        // Each sub-check has its own boolean setting, read anew on every event, so a changed value
        // applies from the next event on.
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1889376759))) {
            this.movementCheck.handle(cancellableEvent, playerData);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 2063528460))) {
            this.timerCheck.handle(cancellableEvent, playerData);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1780791291))) {
            this.speedCheck.handle(cancellableEvent, playerData);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 806509589))) {
            this.flyCheck.handle(cancellableEvent, playerData);
        }
    }

}
