/*
 * On each run, every online player who has a bot armor stand and a stored distance gets that stand
 * moved to the position BotUtils.getBotLocation returns for the manager's settings, the player and
 * that distance. A teleport packet then goes to that player alone. Once the stand's recorded spawn
 * time is more than a second old, a destroy packet is sent and the player's stand, distance, hit
 * and miss entries are removed. The manager's maps, all keyed by player UUID, are the only state,
 * so the task does nothing for a player until they are filled and stops once they are cleared.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityArmorStand;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ArmorStandUpdater1_12 implements Runnable {
    public final BotManager1_12 manager;

    public ArmorStandUpdater1_12(BotManager1_12 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Iterator iterator = Bukkit.getOnlinePlayers().iterator();

        while(iterator.hasNext()) {
            Player p;
            UUID uuid = (p = (Player)iterator.next()).getUniqueId();
            // A player is handled only when both maps hold their UUID, so the distance lookup
            // below always finds an entry.
            if (BotManager1_12.getStands(this.manager).containsKey(uuid) && BotManager1_12.getDistances(this.manager).containsKey(uuid)) {
                EntityArmorStand armorStand = (EntityArmorStand)BotManager1_12.getStands(this.manager).get(uuid);
                PlayerConnection connection = ((CraftPlayer)p).getHandle().playerConnection;
                Location[] loc = new Location[]{BotUtils.getBotLocation(BotManager1_12.getSettings(this.manager), p, (Double)BotManager1_12.getDistances(this.manager).get(uuid))};
                // The server-side entity is moved before the packet is built, because
                // PacketPlayOutEntityTeleport reads its coordinates and rotation from the entity.
                armorStand.setLocation(loc[0].getX(), loc[0].getY(), loc[0].getZ(), loc[0].getYaw(), loc[0].getPitch());
                connection.sendPacket(new PacketPlayOutEntityTeleport(armorStand));
                // Times are in milliseconds: a stand spawned at 10 000 is still moved at 11 000
                // and removed on the first run after that. Without a spawn-time entry it is never
                // removed here.
                if (BotManager1_12.getSpawnTimes(this.manager).containsKey(uuid) && System.currentTimeMillis() - (Long)BotManager1_12.getSpawnTimes(this.manager).get(uuid) > 1000L) {
                    // Only this player's connection gets the destroy packet. Removing the map
                    // entries afterwards keeps later runs from teleporting a stand the client no
                    // longer has.
                    connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{armorStand.getId()}));
                    BotManager1_12.getStands(this.manager).remove(uuid);
                    BotManager1_12.getDistances(this.manager).remove(uuid);
                    BotManager1_12.getHits(this.manager).remove(uuid);
                    BotManager1_12.getMisses(this.manager).remove(uuid);
                }
            }
        }

    }
}
