/*
 * Runs the same per-player bot-stand update for the v1_9_R2 server classes. Each online player
 * with both a stand and a distance in the manager's UUID-keyed maps has the stand placed at the
 * location BotUtils.getBotLocation computes and gets a teleport packet. After more than a second
 * since the recorded spawn time, the player receives a destroy packet for it and the stand,
 * distance, hit and miss entries are dropped. The task is a Runnable that only reads and clears
 * those maps, and does nothing for players absent from them.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityArmorStand;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ArmorStandUpdater1_9 implements Runnable {
    public final BotManager1_9 manager;

    @Override
    public void run() {
        Iterator iterator = Bukkit.getOnlinePlayers().iterator();

        while(iterator.hasNext()) {
            Player p;
            UUID uuid = (p = (Player)iterator.next()).getUniqueId();
            // Both maps must hold the UUID so that the stored distance exists before it is unboxed
            // and passed on.
            if (BotManager1_9.getStands(this.manager).containsKey(uuid) && BotManager1_9.getDistances(this.manager).containsKey(uuid)) {
                EntityArmorStand armorStand = (EntityArmorStand)BotManager1_9.getStands(this.manager).get(uuid);
                PlayerConnection connection = ((CraftPlayer)p).getHandle().playerConnection;
                Location[] loc = new Location[]{BotUtils.getBotLocation(BotManager1_9.getSettings(this.manager), p, (Double)BotManager1_9.getDistances(this.manager).get(uuid))};
                // The entity's position is set first because the teleport packet is built from the
                // entity's current location and angles.
                armorStand.setLocation(loc[0].getX(), loc[0].getY(), loc[0].getZ(), loc[0].getYaw(), loc[0].getPitch());
                connection.sendPacket(new PacketPlayOutEntityTeleport(armorStand));
                // Example: spawned at 5 000 ms, the stand survives a run at 6 000 and is destroyed
                // at 6 001. It is kept indefinitely when no spawn time is stored.
                if (BotManager1_9.getSpawnTimes(this.manager).containsKey(uuid) && System.currentTimeMillis() - (Long)BotManager1_9.getSpawnTimes(this.manager).get(uuid) > 1000L) {
                    // Only the owning player is told to remove the stand. The map removals end its
                    // updates on later runs.
                    connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{armorStand.getId()}));
                    BotManager1_9.getStands(this.manager).remove(uuid);
                    BotManager1_9.getDistances(this.manager).remove(uuid);
                    BotManager1_9.getHits(this.manager).remove(uuid);
                    BotManager1_9.getMisses(this.manager).remove(uuid);
                }
            }
        }

    }

    /**
     * The manager supplies every map this task reads and clears.
     */
    public ArmorStandUpdater1_9(BotManager1_9 manager) {
        this.manager = manager;
    }
}
