/*
 * Screens block placements and movement for rotation patterns and reports matches through the
 * wrapped BlockActionCheck. handle passes each event to three checks in turn. checkAimAssist
 * measures how a player's yaw moves relative to the bearing of the block they clicked last.
 * checkVertical reports top-face clicks whose pitch, pos and looking values are all zero, and
 * checkRotation counts flagged moves that repeat the previous yaw and pitch exactly. Per-player
 * state sits in maps keyed by UUID: checkRotation fills the block sets from placements and drains
 * them when it reports, and reset leaves every map untouched.
 */
package xyz.PelriNex;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class RotationCheck2 extends CheatCheck implements Listener2 {

    /**
     * Receives every violation; its getType supplies the cheat type passed back with each report.
     */
    public final BlockActionCheck handler;
    /**
     * Last yaw per UUID, boxed as Float and written on each flagged movement event; pitchByPlayer
     * holds the matching pitch.
     */
    private Map yawByPlayer;
    public static boolean guard;
    /**
     * Consecutive exact repeats of yaw and pitch per UUID, removed as soon as a rotation differs
     * or the player is off the ground.
     */
    private Map countByPlayer;
    /**
     * UUID to a Set of SimpleEntry pairs of placed Block and placement time in milliseconds;
     * entries compare by both key and value, so the same block placed twice at different times
     * counts as two entries.
     */
    private Map blockSetsByPlayer;
    /**
     * Clicked block location from the last block event that reached the final line of
     * checkAimAssist, whatever the outcome of its comparison.
     */
    private Map locationByPlayer = new HashMap();
    private Map pitchByPlayer;


    /**
     * Requires an existing clicked block, the UP face and a grounded player; this check keeps no
     * per-player state, so each failing guard just returns.
     */
    private void checkVertical(CancellableEvent event, PlayerData data) {
        int stage = CheatCheck.state;
        if (stage == 0) {
            if (!(event instanceof BlockEvent2)) return;
        }

        BlockEvent2 be = (BlockEvent2) event;
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        if (BlockUtil.getBlockAt(be.getBlockLocation()) == null) {
            return;
        }
        if (!be.getBlockFace().equals(BlockFace.UP)) {
            return;
        }
        if (!data.getState().isOnGround()) {
            return;
        }

        float pitch = be.getPitch();
        float pos = be.getPos();
        float looking = be.getLooking();

        // only flag when all three values are exactly zero
        if (pitch != 0.0F) return;
        if (pos != 0.0F) return;
        if (looking != 0.0F) return;

        // Reports with CANCEL as the sole flag and the constant 2L.
        BlockActionCheck handler = this.handler;
        CheatType type = this.handler.getType();
        String string = StringDecryptor.decode("", -1892858291);
        String string2 = StringDecryptor.decode("", 4102703);
        CheckFlag[] checkFlagArray = new CheckFlag[1];
        checkFlagArray[0] = CheckFlag.CANCEL;
        handler.handleViolation(type, player, uuid, 2L, string, string2, be, checkFlagArray, data);
    }

    /**
     * Bearing from the player's current position to the location in radians, using atan2(dz, dx),
     * so 0 points along +x and positive values turn toward +z; y coordinates are ignored.
     */
    private float angleTo(Player player, Location location) {
        Location location2 = player.getLocation();
        double d = location.getZ() - location2.getZ();
        double d2 = location.getX() - location2.getX();
        return (float)Math.atan2(d, d2);
    }

    private double normalizeAngle(double d) {
        int stage = CheatCheck.state;
        // Folds any angle into [0, 360) even for negative input, since Java's % keeps the sign of
        // the dividend: -90 gives (-90 % 360 + 360) % 360 = 270.
        d = (d % ((double)90.0f * 4.0) + ((double)90.0f * 4.0)) % ((double)90.0f * 4.0);
        try {
            if (stage == 0) {
                // While CheatCheck.state is 0, values above 180 shift down by 360, so the range
                // becomes (-180, 180] and 270 becomes -90.
                if (d > (double)90.0f * 2.0) return d - ((double)90.0f * 4.0);
            }

        } catch (RuntimeException e) {
            throw e;
        }
        return d;
    }

    @Override
    public void reset() {
    }

    private double angleDifference(double d, double d2) {
        int stage = CheatCheck.state;
        // Smallest gap between two angles in degrees: 170 and -170 differ by 340, which the branch
        // below turns into 360 - 340 = 20.
        d2 = Math.abs(d2 - d) % ((double)90.0f * 4.0);
        if (stage == 0) {
            if (d2 > (double)90.0f * 2.0) return ((double)90.0f * 4.0) - d2;
        }


        return d2;
    }

    /**
     * Needs a stored location for the player, so a player's first block event only records its
     * location.
     */
    private void checkAimAssist(CancellableEvent event, PlayerData data) {
        int stage = CheatCheck.state;
        if (stage == 0) {
            if (!(event instanceof BlockEvent2)) return;
        }

        BlockEvent2 blockEvent = (BlockEvent2) event;
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();

        if (BlockUtil.getBlockAt(blockEvent.getBlockLocation()) != null
                && locationByPlayer.containsKey(uuid)
                && data.getState().isOnGround()) {
            // Adding 90 to Bukkit's yaw, where 0 faces +z, puts it on the same scale as the atan2
            // bearing from angleTo; the previous rotation goes through the same conversion.
            double yaw = normalizeAngle(data.getMoveInfo().getRotation().getX() + 90.0F);
            double distance = normalizeAngle(data.getMoveInfo().getPreviousRotation().getX() + 90.0F);
            double degrees = angleTo(player, (Location) locationByPlayer.get(uuid));
            degrees = Math.toDegrees(degrees);
            // degrees becomes the gap between the current yaw and the bearing to the last clicked
            // block.
            degrees = RotationCheck2.this.angleDifference(degrees, yaw);
            // n6 is how far the yaw turned since the previous rotation, and n7 is the aim gap
            // minus that turn.
            double n6 = RotationCheck2.this.angleDifference(distance, yaw);
            double n7 = degrees - n6;
            boolean flag;
            // Three patterns go to hasExceeded with 4: a turn over 5 degrees with n7 under 3, a
            // turn over 2 with n7 under 1, or abs(n7) and the gap differing by more than 20;
            // turning 10 degrees with a 12-degree gap gives n7 = 2 and takes the first branch.
            if (Math.abs(n6) > 5.0 && Math.abs(n7) < 3.0) {
                flag = RotationCheck2.this.hasExceeded(data, 4);
            } else if (Math.abs(n6) > 2.0 && Math.abs(n7) < 1.0) {
                flag = RotationCheck2.this.hasExceeded(data, 4);
            } else if (Math.abs(Math.abs(n7) - Math.abs(degrees)) > 20.0) {
                flag = RotationCheck2.this.hasExceeded(data, 4);
            } else {
                // Any other rotation goes to tick instead, and its result alone decides the
                // report.
                flag = RotationCheck2.this.tick(data);
            }
            if (flag) {
                BlockActionCheck handler = RotationCheck2.this.handler;
                CheatType type = RotationCheck2.this.handler.getType();
                String string = StringDecryptor.decode("", 755913698);
                String string2 = StringDecryptor.decode("", -1997295044);
                CheckFlag[] checkFlagArray = new CheckFlag[1];
                checkFlagArray[0] = CheckFlag.CANCEL;
                handler.handleViolation(
                        type,
                        player,
                        uuid,
                        2L,
                        string,
                        string2,
                        blockEvent,
                        checkFlagArray,
                        data);
            }
        }

        // Stored after the comparison so the next block event measures against this one; it also
        // runs when the conditions above fail.
        locationByPlayer.put(uuid, blockEvent.getBlockLocation());
    }

    /**
     * Delegates to the private constructor with the check alone.
     */
    public RotationCheck2(BlockActionCheck cheat, GuardFlagsC manager) {
        this(cheat);
    }

    /**
     * Creates the four maps not set at their declaration; locationByPlayer is already created by
     * its initializer.
     */
    private RotationCheck2(
            BlockActionCheck cheat) {
        super();
        this.handler = cheat;
        this.yawByPlayer = new HashMap();
        this.pitchByPlayer = new HashMap();
        this.countByPlayer = new HashMap();
        this.blockSetsByPlayer = new HashMap();
    }

    /**
     * Movement events and block events take separate branches; any other event type passes both
     * and does nothing.
     */
    private void checkRotation(CancellableEvent event, PlayerData data) {
        if (event instanceof MovementEvent) {
            MovementEvent movementEvent = (MovementEvent) event;
            Player player = data.getPlayer();
            UUID uuid = player.getUniqueId();

            // Moves that are not flagged return without touching the stored rotation or the count.
            if (movementEvent.isFlagged()) {
                float n = movementEvent.getLocation2().getYaw();
                float n2 = movementEvent.getLocation2().getPitch();

                // rotation identical to the previous one; a changed one starts the count again
                if (data.getState().isOnGround()
                        && pitchByPlayer.containsKey(uuid)
                        && yawByPlayer.containsKey(uuid)
                        && ((Float) pitchByPlayer.get(uuid)).floatValue() == n2
                        && ((Float) yawByPlayer.get(uuid)).floatValue() == n) {
                    // The first repeat counts as 1, so the report at n4 > 5 first fires on the
                    // seventh flagged move in a row with the same yaw and pitch, counting the move
                    // that set the stored values; each further repeat reports again as the count
                    // keeps rising.
                    int n4 = (Integer) countByPlayer.getOrDefault(uuid, 0);
                    ++n4;
                    if (n4 > 5) {
                        BlockActionCheck handler = this.handler;
                        CheatType type = this.handler.getType();
                        String string = StringDecryptor.decode("", -1027740083);
                        String string2 = StringDecryptor.decode("", 1504617231);
                        CheckFlag[] checkFlagArray = new CheckFlag[2];
                        checkFlagArray[0] = CheckFlag.CANCEL;
                        checkFlagArray[1] = CheckFlag.SETBACK;
                        handler.handleViolation(type, player, uuid, 2L, string,
                                string2, movementEvent, checkFlagArray, data);

                        // Blocks from this player's set placed under one second ago go to
                        // TaskScheduler.addPendingBlock; older ones are dropped along with the
                        // set.
                        if (blockSetsByPlayer.containsKey(uuid)) {
                            Iterator iterator = ((Set) blockSetsByPlayer.get(uuid)).iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                // blocks placed within the last second
                                if (System.currentTimeMillis() - (Long) entry.getValue() < 1000L) {
                                    TaskScheduler.addPendingBlock((Block) entry.getKey());
                                }
                            }
                            blockSetsByPlayer.remove(uuid);
                        }
                    }
                    countByPlayer.put(uuid, n4);
                } else {
                    countByPlayer.remove(uuid);
                }

                // Stored on every flagged move, so the next move compares against this one whether
                // or not it matched.
                pitchByPlayer.put(uuid, n2);
                yawByPlayer.put(uuid, n);
            }
            return;
        }

        if (!(event instanceof BlockEvent2)) return;

        BlockEvent2 blockEvent = (BlockEvent2) event;
        UUID uuid = data.getPlayer().getUniqueId();
        Block block = BlockUtil.getBlockAt(blockEvent.getBlockLocation());
        if (block == null) {
            return;
        }
        // the placed block: the clicked one's neighbour across the clicked face
        block = block.getRelative(blockEvent.getBlockFace());
        // Off-ground placements are not recorded, even though the neighbouring block has already
        // been found.
        if (!data.getState().isOnGround()) {
            return;
        }

        // The first recorded placement creates the set and returns.
        if (!blockSetsByPlayer.containsKey(uuid)) {
            HashSet hashSet = new HashSet();
            hashSet.add(new AbstractMap.SimpleEntry<Block, Long>(block, System.currentTimeMillis()));
            blockSetsByPlayer.put(uuid, hashSet);
            return;
        }

        Set set = (Set) blockSetsByPlayer.get(uuid);
        // A set already holding six or more entries is discarded and this placement is not
        // recorded, so a set holds at most six.
        if (set.size() > 5) {
            blockSetsByPlayer.remove(uuid);
            return;
        }
        set = (Set) blockSetsByPlayer.get(uuid);
        // Adds to a copy and puts the copy back under the UUID instead of changing the stored set
        // in place.
        Set set2 = new HashSet<>(set);
        set2.add(new AbstractMap.SimpleEntry<Block, Long>(block, System.currentTimeMillis()));
        blockSetsByPlayer.put(uuid, set2);
    }

    /**
     * While CheatCheck.state is 0, an exempt player skips all three checks and checkAimAssist runs
     * first; otherwise only checkVertical and checkRotation run. Each check has its own try, so an
     * exception in one is printed with its stack trace and the next still runs.
     */
    @Override
    public void handle(CancellableEvent cancellableEvent, PlayerData playerData) {
        try {
            int stage = CheatCheck.state;
            if (stage == 0) {
                if (BlockUtil.isExempt(playerData.getPlayer())) return;
                try {
                    this.checkAimAssist(cancellableEvent, playerData);
                } catch (Exception exception3) {
                    System.out.print(StringDecryptor.decode("", 2021880232));
                    System.out.print(StringDecryptor.decode("", -123569844));
                    exception3.printStackTrace();
                }
            }
            try {
                this.checkVertical(cancellableEvent, playerData);
            } catch (Exception exception4) {
                System.out.print(StringDecryptor.decode("", -110380776));
                System.out.print(StringDecryptor.decode("", 445446));
                exception4.printStackTrace();
            }
            try {
                this.checkRotation(cancellableEvent, playerData);
            } catch (Exception exception5) {
                System.out.print(StringDecryptor.decode("", 2125583252));
                System.out.print(StringDecryptor.decode("", -433904602));
                exception5.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Any Throwable escaping the inner handlers, errors included, passes through rethrow
            // unchanged.
            throw RotationCheck2.rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased and unchecked, and T is inferred as RuntimeException at the call, so
     * a checked Throwable is thrown without being wrapped or declared; the RuntimeException return
     * type only lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
