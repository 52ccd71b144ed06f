/*
 * Each run moves a per-player armor stand to an offset from that player and destroys it once it is
 * older than one second. All state lives in maps inside TrackerData, keyed by player UUID, which
 * this class reads and prunes. The class must be scheduled to run repeatedly, since each run moves
 * the stand only one step.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityArmorStand;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class StandTracker implements Runnable
{
    public final TrackerData data;
    
    @Override
    public void run() {
        for (final Player p : Bukkit.getOnlinePlayers()) {
            final UUID uuid = p.getUniqueId();
            // Both a stand and an offset are needed to place the stand, so a player missing either
            // is skipped.
            if (!TrackerData.getStands(this.data).containsKey(uuid) || !TrackerData.getStandOffsets(this.data).containsKey(uuid)) {
                continue;
            }
            final EntityArmorStand tracker = (EntityArmorStand)TrackerData.getStands(this.data).get(uuid);
            final PlayerConnection con = ((CraftPlayer)p).getHandle().playerConnection;
            final Location loc = CheatUtils.getInstance().getOffsetLocation(p, (Double)TrackerData.getStandOffsets(this.data).get(uuid));
            // The stand's position is set first because the teleport packet reads it, and the
            // packet is sent only to this player.
            tracker.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
            con.sendPacket(new PacketPlayOutEntityTeleport(tracker));
            if (TrackerData.getSpawnTimes(this.data).containsKey(uuid)) {
                // For example, a spawn time 1500 ms ago gives a delta of 1500, which is over 1000,
                // so the stand is destroyed; a player with no spawn time keeps the stand.
                final long delta = System.currentTimeMillis() - (Long)TrackerData.getSpawnTimes(this.data).get(uuid);
                // destroy the stand once it is older than one second
                if (delta > 1000L) {
                    con.sendPacket(new PacketPlayOutEntityDestroy(tracker.getId()));
                    // Dropping the stand and offset entries makes later runs skip this player at
                    // the check above.
                    TrackerData.getStands(this.data).remove(uuid);
                    TrackerData.getStandOffsets(this.data).remove(uuid);
                    TrackerData.getStandTargets(this.data).remove(uuid);
                    TrackerData.getStandHits(this.data).remove(uuid);
                }
            }
        }
    }
    
    public StandTracker(final TrackerData data) {
        this.data = data;
    }
}
