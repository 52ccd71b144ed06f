/*
 * Each run moves one fake player entity per living online player and tells only that player's
 * client where it is. Where the ghost goes depends on WatchManager's per-player timing maps.
 * During the spawn window it stands behind a player who moved in the last 1.5 s, or beside a
 * player who has stood still, with jitter and raised offsets. Once the window has passed it is
 * parked 8 blocks overhead. When invisibility is enabled, a stored per-player visible flag decides
 * whether a plain teleport is enough or the ghost must be fully respawned on the client so its new
 * invisibility state takes effect.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class GhostUpdateTask
implements Runnable {
    /**
     * WatchManager whose maps and settings are read through WatchManager's static accessors on
     * every run.
     */
    public final WatchManager PELRINEX;

    public GhostUpdateTask(WatchManager PELRINEX) {
        this.PELRINEX = PELRINEX;
    }

    @Override
    public void run() {
        // Players without an entry in the fake-player map are skipped, so each run touches only
        // ghosts that already exist.
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Skip dead players
            if (player.isDead()) continue;
            
            UUID playerUUID = player.getUniqueId();
            
            // Skip if no ghost for this player
            if (!WatchManager.getFakePlayers(this.PELRINEX).containsKey(playerUUID)) continue;
            
            // The map value is cast to EntityPlayer, so only server player entities may be stored
            // as ghosts.
            EntityPlayer ghost = (EntityPlayer)WatchManager.getFakePlayers(this.PELRINEX).get(playerUUID);
            // Every packet below goes to this one connection, so the ghost's moves are sent only
            // to the player it belongs to.
            PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
            
            // Check if within spawn protection window
            boolean inSpawnWindow = WatchManager.getSpawnTimes(this.PELRINEX).containsKey(playerUUID) 
                && System.currentTimeMillis() - WatchManager.getSpawnTimes(this.PELRINEX).get(playerUUID) 
                    < CheckSettings2.getSpawnDelay(WatchManager.getSettings(this.PELRINEX));
            
            // Case 1: Player is in spawn window and recently moved
            if (inSpawnWindow && WatchManager.getLastMoveTimes(this.PELRINEX).containsKey(playerUUID) 
                && System.currentTimeMillis() - WatchManager.getLastMoveTimes(this.PELRINEX).get(playerUUID) < 1500L) {
                
                // Teleport ghost behind player
                Location behindLocation = CheckSettings2.getBehindLocation(WatchManager.getSettings(this.PELRINEX), player, 180.0, 3.0);
                // setLocation changes only the server-side entity; the client sees the move only
                // once a teleport or spawn packet below is sent.
                ghost.setLocation(behindLocation.getX(), behindLocation.getY(), behindLocation.getZ(), 
                    behindLocation.getYaw(), behindLocation.getPitch());
                
                // Handle invisibility
                if (CheckSettings2.isInvisibleEnabled(WatchManager.getSettings(this.PELRINEX))) {
                    // The invisible flag is cleared before any spawn packet is built, so a respawn
                    // carries the visible state to the client.
                    ghost.setInvisible(false);
                    // The stored Boolean is unboxed here, so the visible-state map needs an entry
                    // for every player who has a ghost.
                    boolean visible = WatchManager.getVisibleStates(this.PELRINEX).get(playerUUID);
                    
                    // A ghost the client already shows as visible needs only its position updated.
                    if (visible) {
                        connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                    } else {
                        // Force visibility refresh
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        // A hidden ghost is rebuilt in this order: tab entry removed, entity
                        // destroyed, tab entry re-added, then the named entity spawned from the
                        // current state.
                        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{ghost}));
                        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(ghost));
                        
                        // When shouldRemoveTabEntry returns false, one more REMOVE_PLAYER is sent
                        // after the spawn.
                        if (!CheckSettings2.shouldRemoveTabEntry(WatchManager.getSettings(this.PELRINEX))) {
                            connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        }
                        
                        // resetGhost runs only after a respawn, not after a plain teleport.
                        WatchManager.resetGhost(PELRINEX, ghost, connection);
                    }
                    
                    // Recording visible means the next run in this state takes the cheaper
                    // teleport path.
                    WatchManager.getVisibleStates(this.PELRINEX).put(playerUUID, true);
                } else {
                    // With invisibility disabled, the flag and the visible-state map are left
                    // untouched and only the position is sent.
                    connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                }
                
            } else if (inSpawnWindow) {
                // Case 2: Player is in spawn window but has not moved recently
                Location sideLocation = CheckSettings2.getSideLocation(WatchManager.getSettings(this.PELRINEX), player, 3.5);
                
                // Adjust if too close to player
                if (sideLocation.distance(player.getLocation()) < 2.0) {
                    // Example: a side spot 1.5 blocks from the player is shifted by +2 on x and z.
                    // This moves it about 2.8 blocks horizontally before the jitter is added.
                    sideLocation.add(2.0, 0.0, 2.0);
                }
                
                // Check for extended duration -> relocate
                if (WatchManager.getRelocateTimes(this.PELRINEX).containsKey(playerUUID) 
                    && System.currentTimeMillis() - WatchManager.getRelocateTimes(this.PELRINEX).get(playerUUID) > 10000L) {
                    
                    // Restarting the timer limits this raised relocation to once per 10 s per
                    // player, and only after a relocate time already exists.
                    WatchManager.getRelocateTimes(this.PELRINEX).put(playerUUID, System.currentTimeMillis());
                    Location offsetLocation = CheckSettings2.getOffsetLocation(WatchManager.getSettings(this.PELRINEX), player, 0.5);
                    sideLocation.setX(offsetLocation.getX());
                    sideLocation.setY(offsetLocation.getY() + 3.0);
                    sideLocation.setZ(offsetLocation.getZ());
                    // Setting the offset time right away also makes the short-term block below run
                    // on this same pass.
                    WatchManager.getOffsetTimes(this.PELRINEX).put(playerUUID, System.currentTimeMillis());
                }
                
                // Short-term offset handling
                if (WatchManager.getOffsetTimes(this.PELRINEX).containsKey(playerUUID) 
                    && System.currentTimeMillis() - WatchManager.getOffsetTimes(this.PELRINEX).get(playerUUID) < 1000L) {
                    
                    // For 1000 ms after a relocation, each run recomputes the offset from the
                    // player's current position and raises it 3 blocks. Once that time has passed,
                    // the side location is used again.
                    Location offsetLocation = CheckSettings2.getOffsetLocation(WatchManager.getSettings(this.PELRINEX), player, 0.5);
                    sideLocation.setX(offsetLocation.getX());
                    sideLocation.setY(offsetLocation.getY());
                    sideLocation.setZ(offsetLocation.getZ());
                    sideLocation.setY(sideLocation.getY() + 3.0);
                }
                
                // Add some randomness
                sideLocation.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                // Each axis first gets a random 0 to 1.5 added, so the ghost's target changes on
                // every run even when the player is still.
                ghost.setLocation(sideLocation.getX(), sideLocation.getY(), sideLocation.getZ(), 
                    sideLocation.getYaw(), sideLocation.getPitch());
                
                // Handle invisibility
                if (CheckSettings2.isInvisibleEnabled(WatchManager.getSettings(this.PELRINEX))) {
                    // Same visibility handling as the behind-player case: clear invisibility, then
                    // teleport if already visible, otherwise respawn and call resetGhost.
                    ghost.setInvisible(false);
                    boolean visible = WatchManager.getVisibleStates(this.PELRINEX).get(playerUUID);
                    
                    if (visible) {
                        connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                    } else {
                        // Force visibility refresh
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{ghost}));
                        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(ghost));
                        
                        if (!CheckSettings2.shouldRemoveTabEntry(WatchManager.getSettings(this.PELRINEX))) {
                            connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        }
                        
                        WatchManager.resetGhost(PELRINEX, ghost, connection);
                    }
                    
                    // Once it has been respawned or teleported, the ghost counts as visible.
                    WatchManager.getVisibleStates(this.PELRINEX).put(playerUUID, true);
                } else {
                    connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                }
            } else {
                // Case 3: Outside spawn window, park the ghost 8 blocks above the player
                ghost.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0,
                    player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                
                // Handle invisibility
                if (CheckSettings2.isInvisibleEnabled(WatchManager.getSettings(this.PELRINEX))) {
                    // Invisibility is set before any respawn, so the spawn packet below carries
                    // it.
                    ghost.setInvisible(true);
                    boolean visible = WatchManager.getVisibleStates(this.PELRINEX).get(playerUUID);
                    
                    // If the client last saw the ghost as visible, the ghost is respawned, because
                    // a teleport alone does not carry the new invisible flag. Unlike the other
                    // cases, resetGhost is not called here.
                    if (visible) {
                        // Respawn the ghost so the invisibility is applied
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                        connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{ghost}));
                        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(ghost));
                        
                        if (!CheckSettings2.shouldRemoveTabEntry(WatchManager.getSettings(this.PELRINEX))) {
                            connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                        }
                    } else {
                        connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                    }
                    
                    // Marking it not visible means that re-entering the spawn window triggers the
                    // full respawn sequence there.
                    WatchManager.getVisibleStates(this.PELRINEX).put(playerUUID, false);
                } else {
                    // Without invisibility the parked ghost stays visible, 8 blocks above the
                    // player.
                    connection.sendPacket(new PacketPlayOutEntityTeleport(ghost));
                }
            }
        }
    }
}
