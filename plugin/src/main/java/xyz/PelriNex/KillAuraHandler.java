package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * KillAuraCheck's first sub-check, written from the checks of the 001 sibling CombatListener that no
 * other 002 sub-check carries (MovementCheck2 has its aim and attack-rate checks): attacks that come
 * right after a turn, rotation steps that never repeat, and attacks with no arm swing shortly before.
 * Its details and check names are hidden strings of the code: "" at run time.
 */
public class KillAuraHandler extends CheatCheck implements CheckHandler4 {
    public final KillAuraCheck check;
    private Map<UUID, Integer> violationCounts = Collections.synchronizedMap(new HashMap<>());
    private Map<UUID, Map<Float, Integer>> yawCounts = Collections.synchronizedMap(new HashMap<>());
    private Map<UUID, Integer> yawViolations = Collections.synchronizedMap(new HashMap<>());
    private Map<UUID, Long> lastYawTimes = Collections.synchronizedMap(new HashMap<>());
    private Map<UUID, Long> lastSwingTimes = Collections.synchronizedMap(new HashMap<>());

    public KillAuraHandler(KillAuraCheck check, GuardFlags flags) {
        this.check = check;
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        try {
            checkTurnAttack(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkYawSteps(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkSwing(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Attacks within 10 ms of a turn add 10, others take one off; past 30 the player is flagged.
    private void checkTurnAttack(CancellableEvent event, PlayerData data) {
        if (!(event instanceof EntityInteractEvent) || !(((EntityInteractEvent) event).getEntity() instanceof LivingEntity)) return;
        Player attacker = data.getPlayer();
        if (BlockUtil.isExempt(attacker)) return;
        if (data.getTimers().getJoinTimer().getElapsed() < 600) return;
        UUID attackerId = attacker.getUniqueId();
        int count = violationCounts.getOrDefault(attackerId, 0);
        if (data.getTimers().getTurnTimer().getElapsed() < 10) {
            count += 10;
        } else if (count > -4) {
            count -= 1;
        } else {
            count = 0;
        }
        if (count > 30) {
            check.flag(check.getType(), attacker, attackerId, 3L, "", "", event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
            count = 0;
        }
        violationCounts.put(attackerId, count);
    }

    // Over 5.5 s, more than 55 distinct yaw steps with not one repeated is flagged.
    private void checkYawSteps(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent)) return;
        MovementEvent move = (MovementEvent) event;
        Player player = data.getPlayer();
        UUID playerId = player.getUniqueId();
        double yawDiff = Math.abs(BlockUtil.wrapAngle(move.getPreviousLocation().getYaw() - move.getLocation2().getYaw()));
        float roundedYawDiff = (float) BlockUtil.round(yawDiff, 3);
        yawCounts.putIfAbsent(playerId, Collections.synchronizedMap(new HashMap<>()));
        lastYawTimes.putIfAbsent(playerId, System.currentTimeMillis());
        if (!(roundedYawDiff > 0)) return;
        Map<Float, Integer> counts = yawCounts.get(playerId);
        if (counts.containsKey(roundedYawDiff)) {
            counts.put(roundedYawDiff, counts.get(roundedYawDiff) + 1);
            yawViolations.put(playerId, yawViolations.getOrDefault(playerId, 0) + 1);
            return;
        }
        counts.put(roundedYawDiff, 1);
        if (System.currentTimeMillis() - lastYawTimes.get(playerId) < 5500) return;
        int repeats = yawViolations.getOrDefault(playerId, 0);
        int distinct = counts.size();
        yawViolations.put(playerId, 0);
        counts.clear();
        lastYawTimes.put(playerId, System.currentTimeMillis());
        if (repeats == 0 && distinct > 55) {
            check.flag(check.getType(), player, playerId, 4L, "", "", event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
        }
    }

    // An attack more than 100 ms after the last arm swing, or with no swing yet, is flagged.
    private void checkSwing(CancellableEvent event, PlayerData data) {
        UUID playerId = data.getPlayer().getUniqueId();
        if (event instanceof ArmSwingEvent) {
            lastSwingTimes.put(playerId, System.currentTimeMillis());
        } else if (event instanceof EntityInteractEvent) {
            long sinceSwing = System.currentTimeMillis() - lastSwingTimes.getOrDefault(playerId, 0L);
            if (sinceSwing > 100) {
                check.flag(check.getType(), data.getPlayer(), playerId, 4L, "", "", event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
            }
        }
    }

    @Override
    public void reset() {
    }
}
