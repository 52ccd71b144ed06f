package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

/**
 * The speed detector's limit: one move covers at most LIMIT blocks across (a sprint jump's first move,
 * the longest a player makes on its own, covers about 0.62), a fifth more for each level of speed; a longer
 * move is set back. Moves from ice and the moves just after a velocity are not checked.
 */
public class SpeedLimitHandler extends CheatCheck implements PacketHandlerF {
    private static final double LIMIT = 0.7;
    public final SpeedCheck check;

    public SpeedLimitHandler(SpeedCheck check, CheckAccess access) {
        this.check = check;
    }

    @Override
    public void reset() {
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent)) {
            return;
        }
        MovementEvent move = (MovementEvent) event;
        if (data.getTimers().getVelocityTimer().getElapsed() <= 600L
                || BlockUtil.isSpecialGround(move.getPreviousLocation().clone().add(0.0D, -0.3D, 0.0D))) {
            return;
        }
        double distance = BlockUtil.distance(move.getPreviousLocation(), move.getLocation2());
        if (distance > LIMIT * (1.0 + data.getPotionEffectLevel(PotionEffectType.SPEED.getName()) * 0.2)) {
            Player player = data.getPlayer();
            this.check.flag(this.check.getType(), player, player.getUniqueId(), 1L, String.valueOf(distance), "", move,
                    new CheckFlag[] {CheckFlag.SETBACK}, data);
        }
    }
}
