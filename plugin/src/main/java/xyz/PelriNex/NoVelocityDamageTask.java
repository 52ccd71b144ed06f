package xyz.PelriNex;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/**
 * NoVelocityCheck's look at a hit player four ticks after the hit, with where the player stood when hit. A hit lifts
 * a player with room above its head (the check passes over the others), so one still at that height took no
 * knockback: it is counted as the check's siblings count (KillauraRegenCheck, FastBreakCheck), and punished once its
 * count in the check's pending map is past the check's limit (the value read first; the switch read second turns
 * punishment off, as there).
 */
public class NoVelocityDamageTask extends BukkitRunnable {
    public final NoVelocityCheck check;
    private final Player player;
    private final Location location;
    private final UUID uuid;

    public NoVelocityDamageTask(NoVelocityCheck check, Player player, Location location, UUID uuid) {
        this.check = check;
        this.player = player;
        this.location = location;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        if (!this.player.isOnline() || this.player.getLocation().getY() != this.location.getY()) {
            return;
        }
        HashMap pending = NoVelocityCheck.getPending(this.check);
        this.check.violations.put(this.uuid, this.check.violations.getOrDefault(this.uuid, 0L) + 1L);
        ViolationTracker.getAPI().addViolationLevel(this.uuid, CheatType.NoVelocity, 1L);
        Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(this.player, CheatType.NoVelocity));
        if (pending.containsKey(this.uuid) && !NoVelocityCheck.isEnabled(this.check) && (int) pending.get(this.uuid) > NoVelocityCheck.getMinDelay(this.check)) {
            this.check.scheduleAction(this.player, this.check.violations.get(this.uuid));
            AlertSender.send(this.player, PermissionNodes.decode(""), LocaleStrings.decode(""), this.check.violations.get(this.uuid));
        } else {
            pending.put(this.uuid, (int) pending.getOrDefault(this.uuid, 0) + 1);
        }
    }
}
