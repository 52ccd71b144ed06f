/*
 * Flags attack-aim patterns for the kill-aura check it is given, by inspecting each movement and
 * entity-interact event through three independent sub-checks. handleTimedCheck averages attack
 * timer readings over windows of ten interacts, checkAim links a fast rotation to a hit that lands
 * shortly afterwards, and recordSample starts a trace of velocity samples at each interact and
 * judges it once it holds three samples. All state is kept in per-player maps keyed by UUID, and
 * every violation is reported to the shared KillAuraCheck.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import xyz.PelriNex.api.CheatType;

public class MovementCheck2 extends CheatCheck implements CheckListener2 {
    /**
     * Holds the most recent velocity sample per player; each new trace starts from it.
     */
    private Map historyByPlayer;
    /**
     * Open traces per player, each started by one interact and filled by later movement events.
     */
    private Map tracesByPlayer;
    /**
     * Running sum of capped attack timer samples for the current window of ten.
     */
    private Map durationByPlayer = new HashMap<>();
    public static boolean crashFlag;
    public final KillAuraCheck check;
    /**
     * Time in milliseconds of the last rotation large enough to count in checkAim.
     */
    private Map lastTimeByPlayer;
    /**
     * Number of interacts counted in the current window; it is reset to zero each time it reaches
     * ten.
     */
    private Map countByPlayer = new HashMap<>();

    private void handleTimedCheck(CancellableEvent event, PlayerData data) {
        if (!(event instanceof EntityInteractEvent)) {
            return;
        }
        EntityInteractEvent interact = (EntityInteractEvent) event;
        Player player;
        UUID uniqueId = (player = data.getPlayer()).getUniqueId();
        // Counts this interact before the window size is tested, so the tenth interact closes the
        // window.
        this.countByPlayer.put(uniqueId, (Integer) countByPlayer.getOrDefault(uniqueId, 0) + 1);
        long l = data.getStats().getAttackTimer().getElapsed();
        // each sample is capped at 100
        if (l > 100L) {
            l = 100L;
        }
        this.durationByPlayer.put(uniqueId, (Long) this.durationByPlayer.getOrDefault(uniqueId, 0L) + l);
        if ((Integer) this.countByPlayer.get(uniqueId) < 10) {
            return;
        }
        // every 10 samples the sum is turned into an average and checked
        this.countByPlayer.put(uniqueId, 0);
        // Example: ten samples of 5 ms give a sum of 50 and an average of 5, which is below 6 and
        // reports a violation of weight 4.
        this.durationByPlayer.put(uniqueId, (Long) this.durationByPlayer.get(uniqueId) / 10L);
        if ((Long) this.durationByPlayer.get(uniqueId) < 6L) {
            CheatType type = check.getType();
            check.handleViolation(type, player, uniqueId, 4L, StringDecryptor.decode("", -788183460), StringDecryptor.decode("", 1420216521), interact, new CheckFlag[] {CheckFlag.DEFAULT}, data);
        }
    }

    public MovementCheck2(KillAuraCheck check, GuardFlags flags) {
        // The flags argument is not used; construction goes through the private constructor.
        this(check);
    }

    private boolean isSuspicious(EntryList entries) {
        // True only when all three tests pass; recordSample reports a violation when this is
        // false.
        return isSpread(entries) && (hasSharpTurn(entries) && spansTooFar(entries));
    }

    private boolean hasSharpTurn(EntryList entries) {
        double d = 0.0;
        Vector vector = null;
        Iterator iterator = EntryList.getItems(entries).iterator();
        while (iterator.hasNext()) {
            Vector vector1 = (Vector) iterator.next();
            double length = vector1.length();
            // only compares the direction of two consecutive long samples
            if (vector != null && length > 20.0 && d > 20.0 && vector1.angle(vector) > 2.25) {
                return false;
            }
            vector = vector1;
            d = length;
        }
        return true;
    }

    /**
     * On a movement event, adds the velocity to open traces and judges full ones; on an interact
     * event, opens a new trace.
     */
    private void recordSample(CancellableEvent event, PlayerData data) {
        if (event instanceof MovementEvent) {
            MovementEvent move = (MovementEvent) event;
            Player player;
            UUID uniqueId = (player = data.getPlayer()).getUniqueId();
            List<Vector> orDefault = (List<Vector>) historyByPlayer.getOrDefault(uniqueId, new ArrayList<Vector>());
            // Only the X and Y of the velocity are kept, and Z is set to zero.
            Vector vector = new Vector(data.getMovement().getVelocity().getX(), data.getMovement().getVelocity().getY(), 0.0F);
            List<EntryList> orDefault2 = (List<EntryList>) tracesByPlayer.getOrDefault(uniqueId, new ArrayList<EntryList>());
            // Walks backwards so that removing the current trace does not shift the indices still
            // to be visited.
            for (int i = orDefault2.size() - 1; i >= 0; i--) {
                EntryList entryList = orDefault2.get(i);
                // a trace collects three samples before it is evaluated
                if (EntryList.getItems(entryList).size() < 3) {
                    EntryList.getItems(entryList).add(vector);
                    continue;
                }
                if (!isSuspicious(entryList)) {
                    CheatType type = check.getType();
                    check.handleViolation(type, player, uniqueId, 2L, StringDecryptor.decode("", -1156374328), StringDecryptor.decode("", 995950841), move, new CheckFlag[] {CheckFlag.DEFAULT}, data);
                }
                orDefault2.remove(entryList);
            }
            // Keeps the history at a single entry by dropping the older sample before adding the
            // new one.
            if (orDefault.size() >= 1) {
                orDefault.remove(0);
            }
            orDefault.add(vector);
            historyByPlayer.put(uniqueId, orDefault);
            tracesByPlayer.put(uniqueId, orDefault2);
            return;
        }
        if (event instanceof EntityInteractEvent) {
            UUID uniqueId = data.getPlayer().getUniqueId();
            List<Vector> orDefault = (List<Vector>) historyByPlayer.getOrDefault(uniqueId, new ArrayList<Vector>());
            EntryList entryList = new EntryList(this, orDefault, null);
            List<EntryList> orDefault3;
            (orDefault3 = (List<EntryList>) tracesByPlayer.getOrDefault(uniqueId, new ArrayList<EntryList>())).add(entryList);
            tracesByPlayer.put(uniqueId, orDefault3);
        }
    }

    @Override
    public void reset() {
    }

    private boolean spansTooFar(EntryList entries) {
        double previousLength = 0.0;
        Iterator iterator = EntryList.getItems(entries).iterator();
        while (iterator.hasNext()) {
            double length = ((Vector) iterator.next()).length();
            // Fails when a sample is more than 30 shorter than the one before it; the first sample
            // is compared with 0, so it cannot fail.
            if (previousLength - length > 30.0) {
                return false;
            }
            previousLength = length;
        }
        return true;
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        // Each sub-check has its own try block, so an exception in one still lets the others run
        // for the same event.
        try {
            // checkAim runs on every event, so rotation times stored from movement events are in
            // place before a later interact reads them.
            checkAim(event, data);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", -844436814));
            System.out.print(StringDecryptor.decode("", -916276765));
            e.printStackTrace();
        }
        try {
            handleTimedCheck(event, data);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", -666317869));
            System.out.print(StringDecryptor.decode("", 645056946));
            e.printStackTrace();
        }
        try {
            recordSample(event, data);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", 1774316391));
            System.out.print(StringDecryptor.decode("", -1819723913));
            e.printStackTrace();
        }
    }

    private MovementCheck2(KillAuraCheck check) {
        super();
        this.check = check;
        this.lastTimeByPlayer = new HashMap<>();
        this.historyByPlayer = new HashMap<>();
        this.tracesByPlayer = new HashMap<>();
    }

    private void checkAim(CancellableEvent event, PlayerData data) {
        if (event instanceof EntityInteractEvent) {
            EntityInteractEvent interact = (EntityInteractEvent) event;
            LivingEntity entity = (LivingEntity) interact.getEntity();
            Player player;
            UUID uniqueId = (player = data.getPlayer()).getUniqueId();
            // With no rotation on record the default of 0 makes the gap huge, so the check returns
            // at once.
            long l = System.currentTimeMillis() - (Long) lastTimeByPlayer.getOrDefault(uniqueId, 0L);
            if (l > 51L) {
                return;
            }
            // The unit vector from the player to the target, dotted with the look direction, is
            // the cosine of the angle between them; above 0.97 means an angle of roughly 14
            // degrees or less.
            if (entity.getLocation().toVector().subtract(player.getLocation().toVector()).normalize().dot(player.getLocation().getDirection()) > 0.97) {
                CheatType type = check.getType();
                check.handleViolation(type, player, uniqueId, 4L, StringDecryptor.decode("", 1122465630), StringDecryptor.decode("", 805634154), interact, new CheckFlag[] {CheckFlag.DEFAULT}, data);
            }
            return;
        }
        if (event instanceof MovementEvent) {
            MovementEvent move = (MovementEvent) event;
            UUID uniqueId = data.getPlayer().getUniqueId();
            // Movement without a change in yaw never updates the stored rotation time.
            if (move.getPreviousLocation().getYaw() == move.getLocation2().getYaw()) {
                return;
            }
            Location location = move.getPreviousLocation();
            // Only rotations whose angle from BlockUtil.getAngle is at least 77.5 are recorded.
            if (!(BlockUtil.getAngle(location, move.getLocation2()) >= 77.5)) {
                return;
            }
            lastTimeByPlayer.put(uniqueId, System.currentTimeMillis());
        }
    }

    private boolean isSpread(EntryList entries) {
        double minLength = Double.MAX_VALUE;
        double maxLength = 0.0;
        Vector vector = null;
        double maxAngle = 0.0;
        Iterator iterator = EntryList.getItems(entries).iterator();
        while (iterator.hasNext()) {
            Vector vector1 = (Vector) iterator.next();
            double length = vector1.length();
            maxLength = Math.max(length, maxLength);
            minLength = Math.min(length, minLength);
            // angles are only taken between two non-zero samples
            if (vector != null && vector.lengthSquared() != 0.0 && vector1.lengthSquared() != 0.0) {
                maxAngle = Math.max(maxAngle, vector.angle(vector1));
            }
            vector = vector1;
        }
        // Guards against a NaN angle from Vector.angle, which would otherwise pass through the max
        // and the comparison below.
        if (Double.isNaN(maxAngle)) {
            maxAngle = 0.0;
        }
        // fails on a wide length spread with a near-zero sample and almost no turning
        boolean wideSpread = !(maxLength - minLength <= 4.0);
        boolean nearZero = !(minLength >= 0.01);
        // Example: lengths 0.0, 5.0 and 5.0 in the same direction give a spread of 5, a minimum
        // below 0.01 and a maximum angle of 0, so this returns false.
        return !(wideSpread && nearZero && maxAngle < 0.1);
    }
}
