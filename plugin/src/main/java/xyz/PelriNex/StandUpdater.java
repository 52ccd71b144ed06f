/*
 * Keeps per-player armor stands, held in the maps of a KillauraEntityCheck, positioned and
 * expired. Each run visits every online player that has both a stand and a stand distance, moves
 * the stand to the spot from CheckSettings2.computeLocation and sends the teleport only to that
 * player. Stands whose last hit time is over a second old are destroyed for that player and their
 * entries dropped.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityArmorStand;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_11_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StandUpdater
        implements Runnable {
    public final KillauraEntityCheck registry;
    public StandUpdater(final KillauraEntityCheck registry) {
        this.registry = registry;
    }

    @Override
    public void run() {
        for(Player player : Bukkit.getOnlinePlayers()) {
            UUID _id = player.getUniqueId();
            if(KillauraEntityCheck.getArmorStands(registry).containsKey(_id) && KillauraEntityCheck.getStandDistances(registry).containsKey(_id)) {
                EntityArmorStand stand = (EntityArmorStand) KillauraEntityCheck.getArmorStands(registry).get(_id);

                PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
                Location loc = CheckSettings2.computeLocation(KillauraEntityCheck.getParentCheck(registry), player, (Double) KillauraEntityCheck.getStandDistances(registry).get(_id));
                // The teleport packet is built from the stand's own fields, so the location must
                // be set before the packet is created.
                stand.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());

                conn.sendPacket(new PacketPlayOutEntityTeleport(stand));

                // Destroy the stand and forget its state once it is older than one second
                if(KillauraEntityCheck.getLastHitTimes(registry).containsKey(_id) && ((System.currentTimeMillis() - (Long) KillauraEntityCheck.getLastHitTimes(registry).get(_id)) > 1000)) {
                    // The destroy packet goes to this player only, and the four map removals stop
                    // later runs from moving the stand again; the 1000 ms is counted from the
                    // stored last hit time.
                    conn.sendPacket(new PacketPlayOutEntityDestroy(new int[]{stand.getId()}));
                    KillauraEntityCheck.getArmorStands(registry).remove(_id);
                    KillauraEntityCheck.getStandDistances(registry).remove(_id);
                    KillauraEntityCheck.getHitCounts(registry).remove(_id);
                    KillauraEntityCheck.getStreaks(registry).remove(_id);
                }
            }
        }
    }
}
