package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class AirMovementCheck extends CheatCheck implements PacketHandler2 {
    public final GroundSpoofCheck parentCheck;

    public AirMovementCheck(GroundSpoofCheck groundSpoofCheck, CheckAccess access) {
        this(groundSpoofCheck);
    }

    private AirMovementCheck(GroundSpoofCheck groundSpoofCheck) {
        this.parentCheck = groundSpoofCheck;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent)) return;
        
        MovementEvent movementEvent = (MovementEvent) event;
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
        if (player.isInsideVehicle()) return;
        
        UUID playerUUID = player.getUniqueId();
        
        // 玩家未报告着地且正在下落时，比较记录的下落距离与服务端的下落距离
        if (!data.getMovementState().isOnGround() && data.getMotion().getVelocity().getY() < 0
                && !data.getMovementState().isFallExempt()
                && !data.getMovementState().isVelocityExempt()
                && Math.abs(data.getMotion().getFallDistance() - player.getFallDistance())
                        > 0.2 * data.getMotion().getFallTolerance()
                && hasExceededAfter(data, 3, 500)) {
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

        Block blockBelow = ServerUtil.getBlockAt(player.getLocation().clone().subtract(0.0, 0.5, 0.0));
        if (data.getMovementState().isGroundExempt() || data.getMovementState().isBlockExempt()) {
            return;
        }
        if (!(data.getMotion().getVelocity().getY() < 0)) {
            return;
        }
        if (blockBelow == null || 
                blockBelow.getType().equals(Materials.EXEMPT_BLOCK.getMaterial())) {
            return;
        }
        if (data.getMovementState().isOnGround()) {
            Location location = event.getTo().clone();
            location.setY(event.getFrom().getY());
            if (ServerUtil.isNearBlock(location, -1.0, false, 0.02) ||
                ServerUtil.findNearbyBlock(data, event.getFrom()) != null) {
                return;
            }
            if (!hasExceededAfter(data, 3, 5000)) return;
            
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
