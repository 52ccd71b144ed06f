package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Each run moves every online player's armor stand to the location computed from that player's
 * stored height. The teleport packet goes only to that player's own connection, so no one else
 * sees the stand move.
 */
public class ArmorStandUpdater implements Runnable {

    public final ArmorStandManager manager;

    public ArmorStandUpdater(ArmorStandManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean flag = Bukkit_PelriNex.isDebugMode;

        for (Player p : Bukkit.getOnlinePlayers()) {
            UUID uuid = p.getUniqueId();

            if (ArmorStandManager.getArmorStands(manager).containsKey(uuid)) {
                if (flag || ArmorStandManager.getHeights(manager).containsKey(uuid)) {
                    EntityArmorStand as = (EntityArmorStand) ArmorStandManager.getArmorStands(manager).get(uuid);

                    PlayerConnection con = ((CraftPlayer) p).getHandle().playerConnection;
                    Location newLoc = Encryptor.getInstance().computeStandLocation(p, (Double) ArmorStandManager.getHeights(manager).get(uuid));
                    as.setLocation(newLoc.getX(), newLoc.getY(), newLoc.getZ(), newLoc.getYaw(), newLoc.getPitch());

                    // The teleport is sent before the staleness test. A stale stand is therefore
                    // moved one last time before it is destroyed.
                    con.sendPacket(new PacketPlayOutEntityTeleport(as));

                    if (ArmorStandManager.getLastSeen(manager).containsKey(uuid)) {
                        // stands not refreshed for over a second are removed
                        if (flag || System.currentTimeMillis() - (Long) ArmorStandManager.getLastSeen(manager).get(uuid) > 1000L) {
                            con.sendPacket(new PacketPlayOutEntityDestroy(new int[]{as.getId()}));

                            // All four maps drop the UUID together. Later runs then find no stand
                            // and skip this player until a new entry is added.
                            ArmorStandManager.getArmorStands(manager).remove(uuid);
                            ArmorStandManager.getHeights(manager).remove(uuid);
                            ArmorStandManager.getStates(manager).remove(uuid);
                            ArmorStandManager.getLocations(manager).remove(uuid);
                        }
                    }
                }
            }
        }
    }
}
