/*
 * Runs on a schedule and moves a server-side player NPC around each living online player who has
 * one in the plugin's NPC map. Position and visibility packets go only to that player's own
 * connection. Which branch runs depends on two shared timestamp maps. If no spawn time is
 * recorded, or the spawn time is at least the configured delay old, the NPC is moved near the
 * player and hidden. Otherwise it is moved and shown: to a random spot if the move time is under
 * 1500 ms old, or to a nearby spot if it is older or absent. The visibility map remembers what was
 * last sent, so show and hide packets are not repeated.
 */
package xyz.PelriNex;

import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.DataWatcher;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Holds no state of its own; every map and the config are read through static accessors on the
 * plugin each time they are needed.
 */
public class PelriNexTask implements Runnable
{
    /**
     * Plugin instance passed to every static accessor, so all lookups use that plugin's maps and
     * config.
     */
    public final PelriNexPlugin PELRINEX;

    public PelriNexTask(PelriNexPlugin plugin)
    {
        this.PELRINEX = plugin;
    }

    /**
     * Called once per scheduled run. Each qualifying player is handled on their own, and a branch
     * ends with exactly one teleport packet for that player's NPC.
     */
    @Override
    public void run()
    {
        for (Player target : Bukkit.getOnlinePlayers())
        {
            // Dead players are skipped, so their NPC keeps its last position until they respawn.
            if (target.isDead())
            {
                continue;
            }
            UUID uniqueId = target.getUniqueId();
            // The NPC map decides who is handled. The visibility map is unboxed without a null
            // check further down, so it must hold an entry for every UUID in this map, or a
            // NullPointerException is thrown.
            if (PelriNexPlugin.getNpcMap(this.PELRINEX).containsKey(uniqueId))
            {
                EntityPlayer npc = (EntityPlayer) PelriNexPlugin.getNpcMap(this.PELRINEX).get(uniqueId);
                // The packet connection of the watching player, so the NPC's movement and
                // visibility changes go to that one client only.
                PlayerConnection playerConnection = ((CraftPlayer) target).getHandle().playerConnection;
                // With no spawn time recorded, the NPC is kept near the player but hidden.
                if (!PelriNexPlugin.getSpawnTimes(this.PELRINEX).containsKey(uniqueId))
                {
                    Location moveTo = CheatUtils.getInstance().getSafeLocation(target, 3.5);
                    double distance = moveTo.distance(target.getLocation());
                    // Keeps the NPC from landing on top of the player: a spot 1.2 blocks away gets
                    // 2 added to x and z, so (10, 64, 10) becomes (12, 64, 12).
                    if (distance < 2.0)
                    {
                        moveTo.add(2.0, 0.0, 2.0);
                    }
                    // Adds between 0 and 1.5 (exclusive) on each axis, so (12, 64, 12) ends
                    // somewhere below (13.5, 65.5, 13.5). Repeated runs therefore do not give the
                    // same position.
                    moveTo.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                    npc.setLocation(moveTo.getX(), moveTo.getY(), moveTo.getZ(), moveTo.getYaw(), moveTo.getPitch());
                    // Visibility is only changed when the timeout check passes. The teleport
                    // packet below is sent either way.
                    if (Timeout.isReady(PelriNexPlugin.getConfig(this.PELRINEX)))
                    {
                        // Hide the NPC if it is currently visible
                        if (((Boolean) PelriNexPlugin.getVisibleMap(this.PELRINEX).get(uniqueId)).booleanValue())
                        {
                            npc.setInvisible(true);
                            WrappedDataWatcher watcher = new WrappedDataWatcher(npc.getDataWatcher());
                            watcher.setObject(8, Integer.valueOf(32), true);
                            DataWatcher handle = (DataWatcher) watcher.getHandle();
                            playerConnection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), handle, true));
                            // Sends the metadata first and then lets the plugin run its own hide
                            // routine on the same connection.
                            PelriNexPlugin.hide(this.PELRINEX, npc, playerConnection);
                            // Recorded as hidden, so later runs skip the hide packets until a show
                            // branch flips it back.
                            PelriNexPlugin.getVisibleMap(this.PELRINEX).put(uniqueId, false);
                        }
                    }
                    // Tells the client the NPC's new position, which was set on the server entity
                    // above.
                    playerConnection.sendPacket(new PacketPlayOutEntityTeleport(npc));
                }
                else
                {
                    // Milliseconds since the spawn time stored for this player.
                    long time = System.currentTimeMillis() - ((Long) PelriNexPlugin.getSpawnTimes(this.PELRINEX).get(uniqueId)).longValue();
                    // Once the configured delay has passed, this works like the no-spawn-time
                    // case: move nearby, hide, teleport.
                    if (time >= Timeout.getDelay(PelriNexPlugin.getConfig(this.PELRINEX)))
                    {
                        Location moveTo = CheatUtils.getInstance().getSafeLocation(target, 3.5);
                        double distance = moveTo.distance(target.getLocation());
                        if (distance < 2.0)
                        {
                            moveTo.add(2.0, 0.0, 2.0);
                        }
                        moveTo.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                        npc.setLocation(moveTo.getX(), moveTo.getY(), moveTo.getZ(), moveTo.getYaw(), moveTo.getPitch());
                        if (Timeout.isReady(PelriNexPlugin.getConfig(this.PELRINEX)))
                        {
                            // Hide the NPC if it is currently visible
                            if (((Boolean) PelriNexPlugin.getVisibleMap(this.PELRINEX).get(uniqueId)).booleanValue())
                            {
                                npc.setInvisible(true);
                                WrappedDataWatcher watcher = new WrappedDataWatcher(npc.getDataWatcher());
                                watcher.setObject(8, Integer.valueOf(32), true);
                                DataWatcher handle = (DataWatcher) watcher.getHandle();
                                playerConnection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), handle, true));
                                PelriNexPlugin.hide(this.PELRINEX, npc, playerConnection);
                                PelriNexPlugin.getVisibleMap(this.PELRINEX).put(uniqueId, false);
                            }
                        }
                        playerConnection.sendPacket(new PacketPlayOutEntityTeleport(npc));
                        // Skips the move-time branches for this player, so the NPC is not shown
                        // again in the same run.
                        continue;
                    }
                    // Still within the spawn delay and no move time recorded, so the NPC is placed
                    // nearby and made visible.
                    if (!PelriNexPlugin.getMoveTimes(this.PELRINEX).containsKey(uniqueId))
                    {
                        Location moveTo = CheatUtils.getInstance().getSafeLocation(target, 3.5);
                        double distance_1 = moveTo.distance(target.getLocation());
                        if (distance_1 < 2.0)
                        {
                            moveTo.add(2.0, 0.0, 2.0);
                        }
                        moveTo.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                        npc.setLocation(moveTo.getX(), moveTo.getY(), moveTo.getZ(), moveTo.getYaw(), moveTo.getPitch());
                        if (Timeout.isReady(PelriNexPlugin.getConfig(this.PELRINEX)))
                        {
                            // The invisible flag is cleared on the server entity every time this
                            // gate passes. Packets are only sent if the stored state says hidden.
                            npc.setInvisible(false);
                            // Show the NPC if it is currently hidden
                            if (!((Boolean) PelriNexPlugin.getVisibleMap(this.PELRINEX).get(uniqueId)).booleanValue())
                            {
                                WrappedDataWatcher watcher = new WrappedDataWatcher(npc.getDataWatcher());
                                watcher.setObject(8, 32, true);
                                DataWatcher handle = (DataWatcher) watcher.getHandle();
                                playerConnection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), handle, true));
                                PelriNexPlugin.show(this.PELRINEX, npc, playerConnection);
                            }
                            // Marked visible even when it already was; only the packets depend on
                            // the previous value.
                            PelriNexPlugin.getVisibleMap(this.PELRINEX).put(uniqueId, true);
                        }
                        playerConnection.sendPacket(new PacketPlayOutEntityTeleport(npc));
                    }
                    else
                    {
                        // Milliseconds since the move time stored for this player.
                        long time2 = System.currentTimeMillis() - ((Long) PelriNexPlugin.getMoveTimes(this.PELRINEX).get(uniqueId)).longValue();
                        // A move recorded less than 1500 ms ago sends the NPC to a random
                        // location. At 1500 ms or later it goes back to the nearby-spot placement.
                        boolean teleport = time2 < 1500L;
                        if (teleport)
                        {
                            // Position comes from getRandomLocation rather than the jittered safe
                            // location, with no minimum-distance adjustment applied here.
                            Location teleportTo = CheatUtils.getInstance().getRandomLocation(target, 360.0, 3.0);
                            npc.setLocation(teleportTo.getX(), teleportTo.getY(), teleportTo.getZ(), teleportTo.getYaw(), teleportTo.getPitch());
                            if (Timeout.isReady(PelriNexPlugin.getConfig(this.PELRINEX)))
                            {
                                npc.setInvisible(false);
                                // Show the NPC if it is currently hidden
                                if (!((Boolean) PelriNexPlugin.getVisibleMap(this.PELRINEX).get(uniqueId)).booleanValue())
                                {
                                    WrappedDataWatcher watcher2 = new WrappedDataWatcher(npc.getDataWatcher());
                                    watcher2.setObject(8, 32, true);
                                    DataWatcher handle2 = (DataWatcher) watcher2.getHandle();
                                    playerConnection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), handle2, true));
                                    PelriNexPlugin.show(this.PELRINEX, npc, playerConnection);
                                }
                                PelriNexPlugin.getVisibleMap(this.PELRINEX).put(uniqueId, true);
                            }
                            playerConnection.sendPacket(new PacketPlayOutEntityTeleport(npc));
                        }
                        else
                        {
                            // Same nearby placement as the other branches: at least a 2-block push
                            // if too close, then random jitter of up to 1.5 on each axis.
                            Location loc_12 = CheatUtils.getInstance().getSafeLocation(target, 3.5);
                            double distance_2 = loc_12.distance(target.getLocation());
                            if (distance_2 < 2.0)
                            {
                                loc_12.add(2.0, 0.0, 2.0);
                            }
                            loc_12.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                            npc.setLocation(loc_12.getX(), loc_12.getY(), loc_12.getZ(), loc_12.getYaw(), loc_12.getPitch());
                            if (Timeout.isReady(PelriNexPlugin.getConfig(this.PELRINEX)))
                            {
                                npc.setInvisible(false);
                                // Show the NPC if it is currently hidden
                                if (!((Boolean) PelriNexPlugin.getVisibleMap(this.PELRINEX).get(uniqueId)).booleanValue())
                                {
                                    WrappedDataWatcher watcher = new WrappedDataWatcher(npc.getDataWatcher());
                                    watcher.setObject(8, 32, true);
                                    DataWatcher handle = (DataWatcher) watcher.getHandle();
                                    playerConnection.sendPacket(new PacketPlayOutEntityMetadata(npc.getId(), handle, true));
                                    PelriNexPlugin.show(this.PELRINEX, npc, playerConnection);
                                }
                                PelriNexPlugin.getVisibleMap(this.PELRINEX).put(uniqueId, true);
                            }
                            // Last packet for this player in this run. The loop then moves on to
                            // the next online player.
                            playerConnection.sendPacket(new PacketPlayOutEntityTeleport(npc));
                        }
                    }
                }
            }
        }
    }
}
