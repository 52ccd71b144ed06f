package xyz.PelriNex;

import org.bukkit.entity.Player;

/**
 * The speed detector's limit: one move covers at most LIMIT blocks across (a sprint jump's first move,
 * the longest a player makes on its own, covers about 0.62); a longer move is set back.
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
        double distance = BlockUtil.distance(move.getPreviousLocation(), move.getLocation2());
        if (distance > LIMIT) {
            Player player = data.getPlayer();
            this.check.flag(this.check.getType(), player, player.getUniqueId(), 1L, String.valueOf(distance), "", move,
                    new CheckFlag[] {CheckFlag.SETBACK}, data);
        }
    }
}
