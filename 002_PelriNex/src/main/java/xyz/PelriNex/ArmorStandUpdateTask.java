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
    public final TrackingData tracking;

    public ArmorStandUpdateTask(final TrackingData tracking) {
        this.tracking = tracking;
    }

    /**
     * Only players holding both a stand and a distance entry are handled; the stand moves to the
     * location CheatUtils gives for that distance.
     */
    @Override
    public void run() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final UUID uuid = player.getUniqueId();
            if (TrackingData.getEntities(tracking).containsKey(uuid)) {
                if (TrackingData.getLength(tracking).containsKey(uuid)) {
                    final EntityArmorStand stand = TrackingData.getEntities(tracking).get(uuid);
                    // Packets go through this player's own connection, so only they see the stand
                    // move or vanish.
                    final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
                    final Location loc = CheatUtils.getInstance().getLocationAtDistance(player, TrackingData.getLength(tracking).get(uuid));
                    stand.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
                    pc.sendPacket(new PacketPlayOutEntityTeleport(stand));
                    if (TrackingData.getTimers(tracking).containsKey(uuid)) {
                        // Remove the stand once its timer is more than a second old
                        if (System.currentTimeMillis() - TrackingData.getTimers(tracking).get(uuid) > 1000L) {
                            pc.sendPacket(new PacketPlayOutEntityDestroy(new int[] { stand.getId() }));
                            // Dropping the entity entry makes later runs skip this player until a
                            // new stand is stored.
                            TrackingData.getEntities(tracking).remove(uuid);
                            TrackingData.getLength(tracking).remove(uuid);
                            TrackingData.getPlayerData(tracking).remove(uuid);
                            TrackingData.getLocations(tracking).remove(uuid);
                        }
                    }
                }
            }
        }
    }
}
