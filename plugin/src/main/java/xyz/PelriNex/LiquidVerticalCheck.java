package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * The criticals detector's check: a hit is critical when the attacker falls. A player whose last move claimed no
 * ground but went up or down by a hop only (less than 0.2) and who rests on a block, not in a liquid, when it hits
 * faked that fall; the hit is cancelled.
 */
public class LiquidVerticalCheck extends CheatCheck implements ActionHandler {
    private static final double HOP = 0.2;
    public final CriticalsCheck check;
    private Map<UUID, Double> airHops = new HashMap<>();

    public LiquidVerticalCheck(CriticalsCheck check, CheckAccess access) {
        this.check = check;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        if (event instanceof MovementEvent) {
            MovementEvent move = (MovementEvent) event;
            if (move.isOnGround()) {
                this.airHops.remove(uuid);
            } else {
                this.airHops.put(uuid, Math.abs(move.getLocation2().getY() - move.getPreviousLocation().getY()));
            }
            return;
        }
        Double hop = this.airHops.get(uuid);
        if (!(event instanceof EntityInteractEvent) || hop == null || hop >= HOP
                || data.getMoveInfo().isInLiquid() || !data.getMoveInfo().isStandingOnBlock()) {
            return;
        }
        this.check.flag(this.check.getType(), player, uuid, 1L, String.valueOf(hop), "", event,
                new CheckFlag[] {CheckFlag.CANCEL}, data);
    }
}
