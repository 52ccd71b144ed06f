/*
 * Runs as a repeating Bukkit task that walks the online players and puts each one through a chain
 * of filters: permission, death, exemption, server TPS, ping, player data, active state and
 * bypass. For a player who passes, it compares the current location with the one stored on the
 * previous run. If the player has not moved since then, it resets the server-side handle to that
 * same position and sends a teleport packet for the player on the player's own connection. It then
 * stores the location in the settings' shared last-location map, so the first run for a player
 * only records a baseline.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerTeleportTask extends BukkitRunnable {
    public void run() {
        Iterator iterator = Bukkit.getOnlinePlayers().iterator();

        // The inner do-while skips players who hold the permission or are dead. The outer loop
        // ends only when the iterator runs out.
        while(true) {
            Player player;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                player = (Player)iterator.next();
            } while(player.hasPermission(PluginHolder.getString("")) || player.isDead());

            if (!MovementSettings.isExempt(MovementModule.getSettings(this.owner), player)) {
                if (ServerStats.getTps() >= MovementSettings.getMinTps(MovementModule.getSettings(this.owner))) {
                    if (ServerStats.getPing(player) <= MovementSettings.getMaxPing(MovementModule.getSettings(this.owner))) {
                        UUID uuid;
                        if (PelriNex.hasPlayerData(uuid = player.getUniqueId())) {
                            PlayerData data;
                            if ((data = PelriNex.getPlayerData(uuid)).getState().isActive()) {
                                // A bypassed player continues before the location is stored, so no
                                // baseline is kept for them.
                                if (data.isBypassed()) {
                                    continue;
                                }

                                // Location.equals compares the world, x, y, z, yaw and pitch, so
                                // only turning the head already counts as movement and skips the
                                // teleport.
                                if (MovementSettings.getLastLocations(MovementModule.getSettings(this.owner)).containsKey(uuid) && ((Location)MovementSettings.getLastLocations(MovementModule.getSettings(this.owner)).get(uuid)).equals(player.getLocation())) {
                                    EntityPlayer entityPlayer;
                                    (entityPlayer = ((CraftPlayer) player).getHandle()).setLocation(player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                                    ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(entityPlayer));
                                }

                                // The location is stored even when it matched, so the next run
                                // compares against this run's position.
                                MovementSettings.getLastLocations(MovementModule.getSettings(this.owner)).put(uuid, player.getLocation());
                            }
                        }
                    }
                }
            }
        }
    }

    public PlayerTeleportTask(MovementModule owner) {
        this.owner = owner;
    }

    public final MovementModule owner;
}
