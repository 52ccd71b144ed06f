package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * The speed detector's check of moves in the air: after a move in the air, the next one in the air keeps at
 * most 0.91 of its distance across and gains at most a sprint's push, 0.026 (a MoveState holds how far a move
 * went past that). A ground claim, a move with no distance across and the moves just after a velocity start over.
 */
public class MoveData extends CheatCheck implements PacketHandlerF {
    public final SpeedCheck check;
    private Map<UUID, Double> airDistances = new HashMap<>();

    public MoveData(SpeedCheck check, CheckAccess access) {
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
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        double distance = BlockUtil.distance(move.getPreviousLocation(), move.getLocation2());
        if (move.isOnGround() || distance == 0.0 || data.getTimers().getVelocityTimer().getElapsed() <= 600L) {
            this.airDistances.remove(uuid);
            return;
        }
        Double last = this.airDistances.put(uuid, distance);
        if (last == null) {
            return;
        }
        MoveState state = new MoveState(this, last * 0.91 + 0.026, distance);
        if (state.spread > 0.001) {
            this.check.flag(this.check.getType(), player, uuid, 1L, String.valueOf(state.spread), "", move,
                    new CheckFlag[] {CheckFlag.SETBACK}, data);
        }
    }
}
