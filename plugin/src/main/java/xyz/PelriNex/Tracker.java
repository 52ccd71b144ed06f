/*
 * Checks each player's vertical movement and ability changes, and reports what it finds through
 * the wrapped FlyCheck. handle sends movement events through a quick airborne gate, then through
 * checkVerticalMovement unless the player is standing on a block, riding, sneaking or flying.
 * Ability events are flagged and cancelled when a setting turns this on and the player has neither
 * a bypass nor allowed flight. reset loads the two thresholds from settings, and they stay at 0.0
 * until it runs. The map keeps each player's last vertical delta so the next move can be compared
 * with it.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Tracker extends CheatCheck implements EventListenerHook {
    /**
     * Tolerance used on vertical values (lines of movement Y against vertical speed and last Y
     * against last prediction), loaded by reset.
     */
    private double horizontalLimit;
    public static boolean guardEnabled;
    /**
     * Threshold on the gap between this move's Y and the vertical speed in the last check of
     * checkVerticalMovement, loaded by reset.
     */
    private double verticalLimit;
    /**
     * Raw map from player UUID to the Double delta Y stored at the end of checkVerticalMovement;
     * it is read back with a default of 0.0 and cast.
     */
    private Map heightByPlayer;
    public final FlyCheck check;

    public Tracker(FlyCheck check, StateFlags flags) {
        this(check);
    }

    /**
     * Only the map is set here; both limits stay 0.0 until reset is called.
     */
    private Tracker(FlyCheck check) {
        this.heightByPlayer = new HashMap();
        this.check = check;
    }

    @Override
    public void handle(final CancellableEvent e, final PlayerData data) {
        if (e instanceof MovementEvent) {
            final MovementEvent movement2 = (MovementEvent) e;
            final Player player = data.getPlayer();
            final UUID uuid = player.getUniqueId();
            // Probes the block half a block below the player's feet.
            final Block belowBlock = BlockUtil.getBlockAt(player.getLocation().clone().add(0.0, -0.5, 0.0));
            // All of these must hold: the block below is non-solid and not the exempt material,
            // the player is not standing or blocking, the last predicted Y is near zero, and this
            // Y is above the jump height or more than 0.2 away from it. The last and current moves
            // must also miss their predictions by more than 0.013 and 0.008.
            if (belowBlock != null
                    && !belowBlock.getType().isSolid()
                    && !belowBlock.getType().equals(Materials.EXEMPT_BLOCK.toMaterial())
                    && !data.getMoveInfo().isStandingOnBlock()
                    && !data.getTrack().isBlocking()
                    && Math.abs(data.getMovement().getLastPredictedY()) < 0.087
                    && (data.getMovement().getMovement().getY() > data.getMovement().getJumpHeight()
                            || Math.abs(data.getMovement().getMovement().getY()
                                    - data.getMovement().getJumpHeight()) > 0.2)
                    && Math.abs(data.getMovement().getLastMovement().getY()
                            - data.getMovement().getLastPredictedY()) > 0.013
                    && Math.abs(data.getMovement().getMovement().getY()
                            - data.getMovement().getVerticalSpeed()) > 0.008) {
                final double yVelocity = data.getMovement().getMovement().getY();
                final double validVelocityLimit = data.getMovement().getJumpHeight() * 3.0;
                // With a jump height of 0.42 the limit is 1.26, so a rise of 1.3 flags at once;
                // smaller rises flag only when hasExceededAfter(data, 2, 500L) returns true.
                if (yVelocity > validVelocityLimit || this.hasExceededAfter(data, 2, 500L)) {
                    this.check.flag(this.check.getType(), player, uuid, 2L, StringPool.decrypt("", -1039338849),
                            StringPool.decrypt("", -172937025), movement2,
                            new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
                }
            }
            // The gate above still runs in these states; only the detailed checks are skipped.
            if (data.getMoveInfo().isStandingOnBlock() || data.getTrack().isRiding() || data.getTrack().isSneaking()
                    || data.getTrack().isFlying()) {
                return;
            }
            // An exception from the detailed checks is printed and swallowed, so handling of the
            // event ends normally.
            try {
                this.checkVerticalMovement(movement2, data);
            } catch (Exception err) {
                System.out.print(StringPool.decrypt("", 894452820));
                System.out.print(StringPool.decrypt("", -676921395));
                err.printStackTrace();
            }
        } else if (e instanceof AbilitiesListener) {
            // The ability branch does nothing unless this boolean setting is true.
            if (!PelriNex.getInstance().getSettings().getBoolean(StringPool.decrypt("", 1480012878))) {
                return;
            }
            final AbilitiesListener event = (AbilitiesListener) e;
            final Player player2 = data.getPlayer();
            final UUID uuid2 = player2.getUniqueId();
            // A bypass for this check type or allowed flight ends the branch without flagging or
            // cancelling.
            final boolean isHotFix = data.hasBypass(this.check.getType()) || player2.getAllowFlight();
            if (isHotFix) {
                return;
            }
            this.check.flag(this.check.getType(), player2, uuid2, 10L, StringPool.decrypt("", -1265946739),
                    StringPool.decrypt("", 1197506047), null, new CheckFlag[] { CheckFlag.FLAG_ABILITY }, data);
            // The event is cancelled after flagging, so the ability change does not go through.
            event.setCancelled(true);
        }
    }

    @Override
    public void reset() {
        // Both limits must be loaded before movement arrives, or the comparisons against them use
        // 0.0.
        this.horizontalLimit = PelriNex.getInstance().getSettings().getDouble(StringPool.decrypt("", 1648121975));
        this.verticalLimit = PelriNex.getInstance().getSettings().getDouble(StringPool.decrypt("", 634632560));
    }

    /**
     * Runs independent flag checks in order. The returns after the final two flags skip the map
     * update, so the previously stored delta stays in place.
     */
    private void checkVerticalMovement(final MovementEvent e, final PlayerData data) {
        final Player player = data.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (data.getMoveInfo().isStandingOnBlock()) {
            return;
        }
        final double deltaY = data.getMovement().getMovement().getY();
        // Delta Y from this player's previous stored move, or 0.0 for a player with no entry.
        final double expectedY = (Double) this.heightByPlayer.getOrDefault(uuid, 0.0);
        // The rise limit grows by 0.1 per level of a potion effect; at level 2 it is 0.58 + 0.2 =
        // 0.78.
        if (deltaY > 0.58 + data.getPotionEffectLevel(StringPool.decrypt("", -1042955945)) * 0.1) {
            final Block block = BlockUtil.getBlockAt(player.getLocation());
            // Weight 6 by default, raised to 24 when the block at the player's location has a name
            // containing either string.
            int level = 6;
            if (block != null && (block.getType().name().contains(StringPool.decrypt("", -794091115))
                    || block.getType().name().contains(StringPool.decrypt("", 144253416)))) {
                level = 24;
            }
            this.check.flag(this.check.getType(), player, uuid, level, StringPool.decrypt("", -547128333) + deltaY,
                    StringPool.decrypt("", 80768950), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
        }
        // Applies to both directions: a drop of -4.0 flags just as a rise of 4.0 would.
        if (Math.abs(data.getMovement().getMovement().getY()) > 3.92) {
            this.check.flag(this.check.getType(), player, uuid, 5L,
                    StringPool.decrypt("", -467639059) + deltaY + StringPool.decrypt("", -1767670823)
                            + data.getMovement().getVerticalSpeed(),
                    StringPool.decrypt("", -1452548936), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
        }
        // A rise of about 0.42 is treated as a jump; jumps are timed against the previous one.
        if (deltaY > 0.0 && Math.abs(deltaY - 0.41999998688697) < 0.001) {
            // Two jumps less than 300 ms apart flag. The timer is reset on every detected jump, so
            // each jump is timed against the one before it.
            if (data.getTimers().getJumpTimer().getElapsed() < 300L) {
                this.check.flag(this.check.getType(), player, uuid, 3L,
                        StringPool.decrypt("", 1173994948) + data.getTimers().getJumpTimer().getElapsed(),
                        StringPool.decrypt("", 261992474), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
            }
            data.getTimers().getJumpTimer().reset();
        }
        // Block one full block below the feet.
        final Block groundBlock = BlockUtil.getBlockAt(player.getLocation().clone().add(0.0, -1.0, 0.0));
        // Runs only when the location did not go down, the block below is non-solid and the player
        // is not in a web. A velocity under -0.6 then flags, apart from two exact values that are
        // excused.
        if (e.getLocation2().getY() - e.getPreviousLocation().getY() >= 0.0 && groundBlock != null
                && !groundBlock.getType().isSolid() && !data.getMoveInfo().isInWeb()) {
            final double fallVelocity = player.getVelocity().getY();
            if (fallVelocity < -0.6 && fallVelocity != -0.16908838438394014
                    && fallVelocity != -0.10210999849590507) {
                this.check.flag(this.check.getType(), player, uuid, 4L, StringPool.decrypt("", -132125392) + deltaY,
                        StringPool.decrypt("", 906882654), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
            }
        }
        // These sequence checks run only on the ground, more than 600 ms after the velocity timer
        // was last reset, and outside liquid, climbing and slime.
        if (e.isOnGround() && data.getTimers().getVelocityTimer().getElapsed() > 600L
                && !data.getMoveInfo().isInLiquid() && !data.getMoveInfo().isClimbing() && !data.getMoveInfo().isOnSlime()) {
            // Flags when the stored previous delta is exactly this value and the player is now not
            // rising.
            if (expectedY == 0.24813599859094 && deltaY <= 0.0) {
                this.check.flag(this.check.getType(), player, uuid, 5L, StringPool.decrypt("", 784338698) + deltaY,
                        StringPool.decrypt("", 638101088), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
            }
            // Flags when the stored previous delta is exactly 0.33319999363422 at 3 air ticks and
            // this delta is more than 0.001 away from 0.24813599859094.
            if (expectedY == 0.33319999363422 && data.getMovement().getAirTicks() == 3L
                    && Math.abs(deltaY - 0.24813599859094) > 0.001) {
                this.check.flag(this.check.getType(), player, uuid, 5L, StringPool.decrypt("", -1418968036) + deltaY,
                        StringPool.decrypt("", -1553842583), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
            }
        }
        if (e.isOnGround()) {
            final double predicted = Math.abs(data.getMovement().getVerticalSpeed());
            // The ascend limit is never taken below 0.8.
            final double ascendLimit = data.getMovement().getJumpHeight() < 0.800000011920929
                    ? 0.800000011920929 : data.getMovement().getJumpHeight();
            if (predicted < ascendLimit) {
                final double maxAscend = data.getMovement().getJumpHeight() < 0.800000011920929
                        ? 0.800000011920929 : data.getMovement().getJumpHeight();
                if (maxAscend < data.getMovement().getMovement().getY()) {
                    this.check.flag(this.check.getType(), player, uuid, 2L,
                            StringPool.decrypt("", 2073386718) + deltaY, StringPool.decrypt("", 927339120), e,
                            new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
                }
            }
        }
        // Flags a player who is still rising after more than 8 air ticks while under a block with
        // no blocks within one block.
        if (data.getMoveInfo().isUnderBlock() && !BlockUtil.hasBlocksNearby(player.getLocation(), 1)
                && data.getMovement().getAirTicks() > 8L && data.getMovement().getMovement().getY() > 0.0) {
            this.check.flag(this.check.getType(), player, uuid, 2L, StringPool.decrypt("", -330886050),
                    StringPool.decrypt("", 1282594481), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
        }
        // In any of these states the delta is stored and the last two checks are skipped. They
        // therefore run only on the ground with a nonzero vertical speed, outside slime, liquid,
        // stairs and cover, and more than 600 ms after velocity.
        if (!e.isOnGround() || data.getMoveInfo().isOnSlime() || data.getMovement().getVerticalSpeed() == 0.0
                || data.getMoveInfo().isInLiquid() || data.getMoveInfo().isUnderBlock()
                || data.getTimers().getVelocityTimer().getElapsed() <= 600L || data.getMoveInfo().isOnStairs()) {
            this.heightByPlayer.put(uuid, deltaY);
            return;
        }
        // Both this move's excess over the vertical speed and the last move's miss against its
        // prediction must exceed horizontalLimit.
        if (data.getMovement().getMovement().getY() > data.getMovement().getVerticalSpeed() + this.horizontalLimit
                && Math.abs(data.getMovement().getLastMovement().getY()
                        - data.getMovement().getLastPredictedY()) > this.horizontalLimit) {
            // A zero Y first tries hasExceededAfter(data, 5, 500L) and then (data, 2, 100L). A
            // nonzero Y flags outright when the vertical speed is at or below 0 or at least 0.04;
            // with a speed of 0.02 it needs the 100 ms call instead.
            boolean flagged = data.getMovement().getMovement().getY() == 0.0 && this.hasExceededAfter(data, 5, 500L);
            if (!flagged) {
                if (data.getMovement().getMovement().getY() == 0.0) {
                    flagged = this.hasExceededAfter(data, 2, 100L);
                } else {
                    flagged = data.getMovement().getVerticalSpeed() <= 0.0
                            || data.getMovement().getVerticalSpeed() >= 0.04
                            || this.hasExceededAfter(data, 2, 100L);
                }
            }
            if (flagged) {
                this.check.flag(this.check.getType(), player, uuid, 2L,
                        StringPool.decrypt("", 414437936) + deltaY + StringPool.decrypt("", -879308221)
                                + data.getMovement().getVerticalSpeed(),
                        StringPool.decrypt("", -902428442), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
                // Returning here leaves the previous stored delta in the map.
                return;
            }
        }
        // A Y of exactly -0.078399658203125 is excused unless hasExceededAfter(data, 2, 100L)
        // returns true.
        if (Math.abs(data.getMovement().getMovement().getY() - data.getMovement().getVerticalSpeed()) > this.verticalLimit
                && Math.abs(data.getMovement().getLastMovement().getY()
                        - data.getMovement().getLastPredictedY()) > this.horizontalLimit
                && (data.getMovement().getMovement().getY() != -0.078399658203125
                        || this.hasExceededAfter(data, 2, 100L))) {
            this.check.flag(this.check.getType(), player, uuid, 2L,
                    StringPool.decrypt("", -157242327) + deltaY + StringPool.decrypt("", -1820481477)
                            + data.getMovement().getVerticalSpeed(),
                    StringPool.decrypt("", 1105526997), e, new CheckFlag[] { CheckFlag.FLAG_MOVE }, data);
            return;
        }
        // Only moves that reach this point, or leave through the early store above, update the
        // map.
        this.heightByPlayer.put(uuid, deltaY);
    }
}
