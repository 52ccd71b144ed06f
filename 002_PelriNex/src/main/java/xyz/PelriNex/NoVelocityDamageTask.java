package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * NoVelocityCheck's look at a hit player four ticks after the hit, with where the player stood when hit. Written
 * from its one caller: what it compared is in neither part of the source, so it does nothing.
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
    }
}
