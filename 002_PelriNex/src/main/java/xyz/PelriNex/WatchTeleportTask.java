/*
 * Scheduled task that resends a player's own position as an entity-teleport packet when the player
 * has not moved since the previous run. Last-seen locations live in the plugin's TeleportTracker
 * data, keyed by UUID. Players are skipped if they hold a permission, are dead, have collision,
 * lack a session, have a session not due or exempt, or interacted within 200 ms. Every player is
 * also skipped while TimeSource's time is below the tracker's threshold. Any player who passes all
 * filters has their current location stored for the next run.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class WatchTeleportTask extends BukkitRunnable {
    
    public final PelriNexPlugin plugin;
    
    private static final String ENCODED_PERMISSION;

    static {
        // Undo the per-character XOR scrambling of the stored literal
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 40;
                    break;
                case 4:
                    key = 3;
                    break;
                case 5:
                    key = 52;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        ENCODED_PERMISSION = new String(chars).intern();
    }

    public WatchTeleportTask(PelriNexPlugin plugin) {
        this.plugin = plugin;
    }
    
    

    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(StringDecoder.decode(ENCODED_PERMISSION))) {
                continue;
            }
            if (player.isDead()) {
                continue;
            }
            if (CollisionPlugin.instance().hasCollision(player)) {
                continue;
            }
            // While TimeSource.currentTime() is below the value from getDistance, every player is
            // skipped and no locations are stored.
            if (TimeSource.currentTime() < TeleportTracker.getDistance(PelriNexPlugin.getData(this.plugin))) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            if (!Bukkit_PelriNex.hasSession(player)) {
                continue;
            }
            Validator session = Bukkit_PelriNex.getSession(player);
            if (!session.isCheckDue() || session.isExempt()) {
                continue;
            }
            // abs makes the window two-sided, so an interaction stamped 150 ms ago or 150 ms ahead
            // both skip the player.
            if (Math.abs(System.currentTimeMillis() - session.getLastInteractTime()) < 200) {
                continue;
            }
            // On a player's first qualifying run there is no stored location, so only the store
            // below happens.
            if (TeleportTracker.getLocations(PelriNexPlugin.getData(plugin)).containsKey(uuid)) {
                Location lastLocation = (Location) TeleportTracker.getLocations(PelriNexPlugin.getData(plugin)).get(uuid);
                // Location.equals compares world, coordinates, yaw and pitch exactly, so turning
                // the head alone counts as moving.
                if (lastLocation.equals(player.getLocation())) {
                    // Player has not moved since the last run: resend its position
                    CraftPlayer craftPlayer = (CraftPlayer) player;
                    EntityPlayer handle = craftPlayer.getHandle();
                    // Writes the current location into the server handle, because the teleport
                    // packet is built from that handle.
                    handle.setLocation(player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                    craftPlayer.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(handle));
                }
            }
            // Stored whether or not the player moved. Players skipped above keep their older
            // entry.
            TeleportTracker.getLocations(PelriNexPlugin.getData(plugin)).put(uuid, player.getLocation());
        }
    }
}
