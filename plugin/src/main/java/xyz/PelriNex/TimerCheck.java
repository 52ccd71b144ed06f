/*
 * Tracks, per player UUID, when the last on-ground move arrived and how many on-ground moves came
 * at an interval far from the player's ping. A move in the air clears the stored time, so
 * intervals are only measured between consecutive on-ground moves. Once the count passes its
 * threshold, the owning PingSpoofCheck handles a violation and the count restarts at 1. Both maps
 * belong to the instance and hold entries for every player it sees.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class TimerCheck extends CheatCheck implements CheckHandler
{
    public static boolean debug;

    private Map<UUID, Long> lastMoveTime;
    private Map<UUID, Integer> violationCounts;

    public final PingSpoofCheck owner;

    @Override
    public void handle(final CancellableEvent event, final PlayerData data) {
        if (event instanceof MovementEvent) {
            try {
                this.checkSpeed((MovementEvent)event, data);
            }
            catch (Exception ex) {
                System.out.print(StringDecryptor.decode("", 441374156));
                System.out.print(StringDecryptor.decode("", -2122886006));
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void reset() {}

    public TimerCheck(final PingSpoofCheck owner, final GuardFlags2 access) {
        this(owner);
    }

    private void checkSpeed(final MovementEvent movementEvent, final PlayerData playerData) {
        final Player player = playerData.getPlayer();
        final UUID uniqueId = player.getUniqueId();

        // Leaving the ground drops the stored time but keeps the violation count, so the next
        // on-ground move only records a fresh time.
        if (!movementEvent.isOnGround()) {
            this.lastMoveTime.remove(uniqueId);
            return;
        }

        if (this.lastMoveTime.containsKey(uniqueId)) {
            final double elapsed = System.currentTimeMillis() - this.lastMoveTime.get(uniqueId);
            final int ping = playerData.getPing();
            // Deviation is the gap in milliseconds between the measured interval and the ping. For
            // example, 50 ms elapsed with a 500 ms ping gives 450, which counts, while 200 ms with
            // a 100 ms ping gives 100, which does not.
            final double deviation = Math.abs(elapsed - ping);
            if (elapsed != ping && deviation > 400.0) {
                // The time is refreshed here because the flagging path returns before the final
                // put.
                this.lastMoveTime.put(uniqueId, System.currentTimeMillis());
                if (!this.violationCounts.containsKey(uniqueId)) {
                    this.violationCounts.put(uniqueId, 1);
                } else {
                    // The count is read before it is incremented. The first flag therefore fires
                    // on the 94th deviation, which reads 93. After each reset to 1, the next flag
                    // comes 92 deviations later.
                    final int count = this.violationCounts.get(uniqueId);
                    this.violationCounts.put(uniqueId, count + 1);
                    // Flag once the previous count is above 92, then start counting again
                    if (count > 92) {
                        final CheatType type = this.owner.getType();
                        final String message = new StringBuilder().insert(0, StringDecryptor.decode("", -1130079369)).append(deviation).toString();
                        final String detail = StringDecryptor.decode("", 251421091);
                        // The owner receives the cheat type, the player and UUID, the value 3, the
                        // deviation text, the event, a STANDARD flag and the PlayerData.
                        this.owner.handleViolation(type, player, uniqueId, 3L, message, detail, movementEvent, new CheckFlag[] { CheckFlag.STANDARD }, playerData);
                        this.violationCounts.put(uniqueId, 1);
                        return;
                    }
                }
            }
        }
        // Reached on the first on-ground move, on moves within 400 ms of ping, and after any
        // deviation that does not flag.
        this.lastMoveTime.put(uniqueId, System.currentTimeMillis());
    }

    private TimerCheck(final PingSpoofCheck owner) {
        this.lastMoveTime = new HashMap<UUID, Long>();
        this.violationCounts = new HashMap<UUID, Integer>();
        this.owner = owner;
    }
}
