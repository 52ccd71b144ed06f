/*
 * Flags falling players on behalf of the ground-spoof check it is given, inspecting each movement
 * event twice. First it compares the fall distance recorded in PlayerData with the server's own
 * fall distance for the player. Then it looks for a ground claim made while the player is
 * descending over a solid block with nothing near. Both paths report through
 * parentCheck.handleViolation only after hasExceededAfter also passes, and any exception is
 * printed instead of leaving handle.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class AirMovementCheck extends CheatCheck implements PacketHandler2 {
    /**
     * Receives every violation raised here, together with its type.
     */
    public final GroundSpoofCheck parentCheck;

    public AirMovementCheck(GroundSpoofCheck groundSpoofCheck, CheckAccess access) {
        this(groundSpoofCheck);
    }

    private AirMovementCheck(GroundSpoofCheck groundSpoofCheck) {
        this.parentCheck = groundSpoofCheck;
    }

    /**
     * No state is held, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        // Only movement events are inspected; any other event returns untouched.
        if (!(event instanceof MovementEvent)) return;
        
        MovementEvent movementEvent = (MovementEvent) event;
        // A failure while checking is printed as two messages plus a stack trace rather than
        // thrown out of handle.
        try {
            checkMovement(movementEvent, data);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", -1353651794));
            System.out.print(StringDecryptor.decode("", 1674398237));
            e.printStackTrace();
        }
    }

    private void checkMovement(MovementEvent event, PlayerData data) {
        Player player = data.getPlayer();
        // Players riding a vehicle are never checked.
        if (player.isInsideVehicle()) return;
        
        UUID playerUUID = player.getUniqueId();
        
        // 玩家未报告着地且正在下落时，比较记录的下落距离与服务端的下落距离
        if (!data.getMoveInfo().isOnGround() && data.getMovement().getMovement().getY() < 0
                && !data.getMoveInfo().isFallExempt()
                && data.getTimers().getVelocityTimer().getElapsed() > 600L
                && Math.abs(data.getMovement().getPreviousFallDistance() - player.getFallDistance())
                        > 0.2 * data.getMovement().getPreviousFallDistance()
                && hasExceededAfter(data, 3, 500)) {
            // Reached for an airborne, descending, non-exempt player whose velocity timer shows
            // more than 600 elapsed and whose recorded fall distance differs from the server's by
            // over 20 percent; e.g. a recorded 5.0 against a server 3.5 differs by 1.5, above the
            // 1.0 limit. The weight is 2.
            parentCheck.handleViolation(
                parentCheck.getType(),
                player,
                playerUUID,
                2L,
                StringDecryptor.decode("", 23620311),
                StringDecryptor.decode("", -1979397670),
                event,
                new CheckFlag[]{CheckFlag.DEFAULT},
                data
            );
        }

        // Samples the block half a block under the feet; clone keeps subtract from altering the
        // returned location.
        Block blockBelow = BlockUtil.getBlockAt(player.getLocation().clone().subtract(0.0, 0.5, 0.0));
        // The second path applies only when neither near ground nor standing on a block.
        if (data.getMoveInfo().isNearGround() || data.getMoveInfo().isStandingOnBlock()) {
            return;
        }
        // Zero or upward vertical movement ends the check.
        if (!(data.getMovement().getMovement().getY() < 0)) {
            return;
        }
        // A missing block or the exempt material ends the check.
        if (blockBelow == null || 
                blockBelow.getType().equals(Materials.EXEMPT_BLOCK.toMaterial())) {
            return;
        }
        // Only a ground claim made in this airborne state is suspicious.
        if (data.getMoveInfo().isOnGround()) {
            // Combines the new position with the previous height; a block near that point, or near
            // the previous location, excuses the claim.
            Location location = event.getLocation2().clone();
            location.setY(event.getPreviousLocation().getY());
            if (BlockUtil.isNearBlock(location, -1.0, false, 0.02) ||
                BlockUtil.findNearbyBlock(data, event.getPreviousLocation()) != null) {
                return;
            }
            // Uses 5000 here rather than the 500 of the first path.
            if (!hasExceededAfter(data, 3, 5000)) return;
            
            // The weight is 1, half that of the fall-distance mismatch.
            parentCheck.handleViolation(
                parentCheck.getType(),
                player,
                playerUUID,
                1L,
                StringDecryptor.decode("", -1859269699),
                StringDecryptor.decode("", 466510884),
                event,
                new CheckFlag[]{CheckFlag.DEFAULT},
                data
            );
        }
    }
}
