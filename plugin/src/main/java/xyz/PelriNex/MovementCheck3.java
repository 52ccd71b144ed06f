/*
 * Runs two independent timing checks on uncancelled block events, keyed by player UUID. The first
 * flags an event that arrives sooner than the configured timeout after the player's previous one.
 * The second counts events over a window and flags when the count passes the threshold. handle
 * runs both, and reset loads timeout and threshold from the plugin settings. Until reset runs,
 * both are zero, so any counted event would pass the threshold.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class MovementCheck3 extends CheatCheck implements Listener2 {

    /**
     * Holds the start time of each player's counting window, in epoch milliseconds.
     */
    private Map<UUID, Long> lastTimes;
    /**
     * Holds how many events each player has produced since their window opened.
     */
    private Map<UUID, Integer> violations;
    public final BlockActionCheck check;

    /**
     * Holds the minimum gap, in milliseconds, allowed between consecutive block events.
     */
    private int timeout;
    private int threshold;

    private MovementCheck3(BlockActionCheck check) {
        this.check = check;
        lastTimes = new HashMap<>();
        violations = new HashMap<>();

    }

    public MovementCheck3(BlockActionCheck check, GuardFlagsC token) {
        this(check);
    }

    public static boolean debugFlag;
    private Map<UUID, Long> lastMoveTimes = new HashMap<>();
    private void checkMove(CancellableEvent event, PlayerData playerData) {
        if (!(event instanceof BlockEvent)) {
            return;
        }

        BlockEvent blockEvent = (BlockEvent) event;
        if (blockEvent.isCancelled()) {
            return;
        }

        Player player = playerData.getPlayer();
        UUID playerUUID = player.getUniqueId();

        // A player's first event only records a timestamp, because there is no earlier event to
        // measure against.
        if (!lastMoveTimes.containsKey(playerUUID)) {
            lastMoveTimes.put(playerUUID, System.currentTimeMillis());
            return;
        }

        // For example, with timeout 50, a previous event at 1000 and this one at 1030, the gap is
        // 30, which is less than 50, so the event is flagged.
        long timeSinceLastMove = System.currentTimeMillis() - lastMoveTimes.get(playerUUID);

        if (timeSinceLastMove < timeout) {
            check.flag(this.check.getType(), player, playerUUID, 2L, StringDecryptor.decode("",1672801929) + timeSinceLastMove, StringDecryptor.decode("",-1897601329), blockEvent, new CheckFlag[]{CheckFlag.DEFAULT}, playerData);
        }

        // The timestamp moves forward whether or not the event was flagged, so each gap is
        // measured between consecutive events.
        lastMoveTimes.put(playerUUID, System.currentTimeMillis());
    }

    private void handleMove(CancellableEvent event, PlayerData playerData) {
        if (!(event instanceof BlockEvent)) {
            return;
        }

        BlockEvent blockEvent = (BlockEvent) event;
        if (blockEvent.isCancelled()) {
            return;
        }

        Player player = playerData.getPlayer();
        UUID playerUUID = player.getUniqueId();

        // The event that opens a window is recorded but not counted.
        if (!lastTimes.containsKey(playerUUID)) {
            lastTimes.put(playerUUID, System.currentTimeMillis());
            return;
        }

        // Counting happens before the elapsed-time test, so events inside the first second still
        // add to the total.
        violations.put(playerUUID, violations.getOrDefault(playerUUID, 0) + 1);

        // Events are counted over a window of at least one second before being evaluated
        long timeSinceLastMove = System.currentTimeMillis() - lastTimes.get(playerUUID);
        if (timeSinceLastMove < 1000) {
            return;
        }

        int count = violations.get(playerUUID);

        // For example, with threshold 5, six counted events that end 1.2 seconds after the window
        // opened give 6 > 5, so the player is flagged.
        if (count > threshold) {
            this.check.flag(this.check.getType(), player, playerUUID, 2L, StringDecryptor.decode("",498532678) + count, StringDecryptor.decode("",-159799206), blockEvent, new CheckFlag[]{CheckFlag.DEFAULT}, playerData);
        }

        // Clearing both maps means the next event opens a fresh, uncounted window.
        lastTimes.remove(playerUUID);
        violations.remove(playerUUID);
    }

    @Override
    public void handle(CancellableEvent event, PlayerData playerData) {
        // Each check has its own try block, so an exception in one still lets the other run.
        try {
            checkMove(event, playerData);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("",1207125957));
            System.out.print(StringDecryptor.decode("",277438079));
            e.printStackTrace();
        }
        try {
            handleMove(event,playerData);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("",-269761427));
            System.out.print(StringDecryptor.decode("",1341913522));
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        timeout = PelriNex.getInstance().getSettings().getInt(StringDecryptor.decode("",104192142));
        threshold = PelriNex.getInstance().getSettings().getInt(StringDecryptor.decode("",1003139262));
    }

}
