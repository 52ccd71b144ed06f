/*
 * Runs a repeating server task that finds active, living players whose location has not changed
 * since the previous run and pushes a movement object built from their current position through
 * the BlockUtil handler. Positions are remembered per player UUID in a map that only the task
 * reads and writes. The event-handling and reset hooks do nothing, so all work happens on the
 * scheduler.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class PlayerMovementTracker extends CheatCheck implements CheckHandler2 {
    /**
     * Maps a player UUID to the Location seen on the last run; nothing in this class removes
     * entries, so a player who leaves keeps an entry.
     */
    private Map locations = new HashMap<>();
    public final FreecamCheck owner;
    public static boolean enabled;

    private PlayerMovementTracker(FreecamCheck c) {
        this.owner = c;
        BukkitScheduler scheduler = Bukkit.getScheduler();
        PelriNex instance = PelriNex.getInstance();
        Runnable task = () -> {
            try {
                // Each run checks the settings again, so turning the check off takes effect on the
                // next run without rescheduling.
                if (!Settings.isEnabled(this.owner.getType().name())) {
                    return;
                }
                if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1444999346))) {
                    return;
                }
                // Skips a whole run while server TPS is at or below the configured minimum.
                if (TpsMonitor.getTps() > Settings.MIN_TPS.getDouble()) {
                    // Only online players with an active session who are not dead are considered,
                    // so getSession below is only called for UUIDs the registry reports as active.
                    Set activePlayers = (Set) Bukkit.getOnlinePlayers().stream()
                            .filter(p -> SessionRegistry.isActive(p.getUniqueId()) && !p.isDead())
                            .collect(Collectors.toSet());
                    Iterator iterator = activePlayers.iterator();
                    while (iterator.hasNext()) {
                        Player player = (Player) iterator.next();
                        UUID playerId = player.getUniqueId();
                        PlayerData data = SessionRegistry.getSession(playerId);
                        if (data.hasBypass(this.owner.getType())) {
                            continue;
                        }
                        // Players whose respawn timer shows less than 800 elapsed are skipped but
                        // still not recorded, so they are compared from scratch later.
                        if (data.getTimers().getRespawnTimer().getElapsed() < 800L) {
                            continue;
                        }
                        if (data.getMovementData().isActive()) {
                            continue;
                        }
                        // On a player's first run there is no stored location, so nothing is sent
                        // and only the position is recorded.
                        if (this.locations.containsKey(playerId)) {
                            Location lastLocation = (Location) this.locations.get(playerId);
                            // player has not moved since the last run: resend the current position
                            if (lastLocation.getWorld().equals(player.getWorld())
                                    && lastLocation.equals(player.getLocation())) {
                                // The object from getSuperValue receives the current x, y, z, yaw
                                // and pitch, then is handed with the player to onShort.
                                Location location = player.getLocation();
                                Object fakePacket = BlockUtil.getHandler().getSuperValue(player);
                                BlockUtil.getHandler().applyMovement(fakePacket, location.getX(), location.getY(),
                                        location.getZ(), location.getYaw(), location.getPitch());
                                BlockUtil.getHandler().onShort(player, fakePacket);
                            }
                        }
                        // Storing after the comparison means each run compares against the
                        // previous run's position, not the current one.
                        this.locations.put(playerId, player.getLocation());
                    }
                }
            } catch (Exception ex) {
                // The catch lies inside the task, so an error ends only this run and the timer
                // keeps firing.
                System.out.print(StringDecryptor.decode("", -1132897753));
                System.out.print(StringDecryptor.decode("", -511250762));
                ex.printStackTrace();
            }
        };
        // Twenty ticks serve as both the first delay and the period between runs.
        long delay = 20L;
        scheduler.runTaskTimer(instance, task, delay, delay);
    }

    @Override
    public void handle(CancellableEvent event, PlayerData session) {
    }

    /**
     * The ConfigFlags2 argument is ignored; construction always starts the timer.
     */
    public PlayerMovementTracker(FreecamCheck c, ConfigFlags2 access) {
        this(c);
    }

    @Override
    public void reset() {
    }
}
