/*
 * Holds a MovementSettings owner and, only when that owner is enabled, starts a ScheduledCheckTask
 * that first runs after 20 ticks and then repeats every 20 ticks.
 */
package xyz.PelriNex;

public class FakePlayerTaskScheduler {

    public final MovementSettings owner;

    public FakePlayerTaskScheduler(MovementSettings owner, PelriNex plugin) {
        this.owner = owner;
        if (MovementSettings.isEnabled(owner)) {
            new ScheduledCheckTask(this).runTaskTimer(plugin, 20L, 20L);
        }
    }

    public static MovementSettings getOwner(FakePlayerTaskScheduler a) {
        return a.owner;
    }

}
