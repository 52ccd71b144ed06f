package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * The liquid-walk detector's check of ground claims: a move that ends on a liquid's surface, with no block with a
 * collision box under the player's footprint, cannot end on the ground; a player claiming it walks on the liquid.
 */
public class ActiveCheckHandler extends CheatCheck implements MoveCheck {
    public final LiquidWalkCheck check;

    public ActiveCheckHandler(LiquidWalkCheck check, CheckAccess access) {
        this.check = check;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent) || !((MovementEvent) event).isOnGround()) {
            return;
        }
        MovementEvent move = (MovementEvent) event;
        Location to = move.getLocation2();
        Block below = BlockUtil.getBlockAt(to.clone().subtract(0.0, 0.1, 0.0));
        Material type = below == null ? Material.AIR : below.getType();
        boolean liquid = type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
        if (liquid && !BlockUtil.isNearBlock(to, -0.1, true, 0.0)) {
            Player player = data.getPlayer();
            this.check.flag(this.check.getType(), player, player.getUniqueId(), 1L, String.valueOf(to.getY()), "", move,
                    new CheckFlag[] {CheckFlag.SETBACK}, data);
        }
    }
}
