/*
 * Moves each online player's armor stand to a point ahead of them and removes it once the last hit
 * is over a second old. The per-player state (stands, distances, hit times, hit counts, streaks)
 * lives in maps inside EntityKillauraCheck. Those maps are reached through its static accessors
 * and keyed by player UUID. Movement and removal go out as packets on that player's own
 * connection.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityArmorStand;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ArmorStandUpdateTask implements Runnable {
    public final EntityKillauraCheck tracking;

    public ArmorStandUpdateTask(final EntityKillauraCheck tracking) {
        this.tracking = tracking;
    }

    /**
     * Only players holding both a stand and a distance entry are handled; the stand moves to the
     * location that far ahead of the player (CheckSettings2.computeLocation).
     */
    @Override
    public void run() {
        // Only online players are visited, so entries held for other UUIDs are left untouched by
        // this task.
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final UUID uuid = player.getUniqueId();
            if (EntityKillauraCheck.getArmorStands(tracking).containsKey(uuid)) {
                if (EntityKillauraCheck.getStandDistances(tracking).containsKey(uuid)) {
                    final EntityArmorStand stand = EntityKillauraCheck.getArmorStands(tracking).get(uuid);
                    final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
                    // The target is recomputed on every run from the settings, the player and the
                    // stored distance, so the stand keeps up with the player between runs.
                    final Location loc = CheckSettings2.computeLocation(EntityKillauraCheck.getSettings(tracking), player, EntityKillauraCheck.getStandDistances(tracking).get(uuid));
                    stand.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
                    // The teleport packet is built from the stand, so setLocation must come first;
                    // it is sent only to this player.
                    pc.sendPacket(new PacketPlayOutEntityTeleport(stand));
                    if (EntityKillauraCheck.getLastHitTimes(tracking).containsKey(uuid)) {
                        // Remove the stand once its timer is more than a second old
                        if (System.currentTimeMillis() - EntityKillauraCheck.getLastHitTimes(tracking).get(uuid) > 1000L) {
                            // Example: a last hit at 10000 ms and a current time of 11200 ms gives
                            // 1200 > 1000, so the stand is destroyed for this player.
                            pc.sendPacket(new PacketPlayOutEntityDestroy(new int[] { stand.getId() }));
                            // Dropping the stand and distance entries makes later runs skip this
                            // player, while the last-hit time itself stays in its map.
                            EntityKillauraCheck.getArmorStands(tracking).remove(uuid);
                            EntityKillauraCheck.getStandDistances(tracking).remove(uuid);
                            EntityKillauraCheck.getHitCounts(tracking).remove(uuid);
                            EntityKillauraCheck.getStreaks(tracking).remove(uuid);
                        }
                    }
                }
            }
        }
    }
}
