/*
 * Feeds per-player tracking data from Bukkit events into the PlayerData and CheatCheck objects
 * held by PelriNex. A join registers the player and schedules a DelayedJoinTask 60 ticks later. A
 * quit or kick removes the player's data and clears the player from every tracker's finalized
 * collection. For watched players, other events record timestamps (flight toggle, teleport,
 * damage), switch the active and flagged state, or push positions into the check pipeline. Move
 * events run that pipeline in a fixed order. A reflection helper reads an int field of the
 * player's server handle and resets it to 50 when it falls outside 0..1000.
 */
package xyz.PelriNex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class PlayerEventListener implements Listener {

    /**
     * Each instance registers itself on construction, so creating a second instance would deliver
     * every event to it twice.
     */
    public PlayerEventListener(PelriNex plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // *************************************************************
    // *                    Player Join & Cleanup                  *
    // *************************************************************

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PelriNex.addPlayer(player);
        
        // The DelayedJoinTask receives this listener, which gives it a way to call recheckPlayer
        // once the 60-tick delay has passed.
        PlayerCleanup.setup(player);
        
        // Run the delayed join task after 60 ticks
        Bukkit.getServer().getScheduler().runTaskLater(PluginHolder.getPlugin(), new DelayedJoinTask(this, player), 60L);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        
        // Quit and kick share the same teardown, so a player who is kicked ends up in the same
        // state as one who quits.
        PlayerCleanup.cleanup(player);
        PelriNex.removePlayer(player);
        
        // Clean up all exemptions for this player
        for (CheatCheck exemption : TrackerRegistry.getTrackers()) {
            // Removal is keyed by UUID, and removing an absent UUID changes nothing.
            exemption.finalized.remove(uuid);
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        
        PlayerCleanup.cleanup(player);
        PelriNex.removePlayer(player);
        
        // Clean up all exemptions for this player
        for (CheatCheck exemption : TrackerRegistry.getTrackers()) {
            exemption.finalized.remove(uuid);
        }
    }

    // *************************************************************
    // *                    Flight & Velocity                      *
    // *************************************************************

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent event) {
        // Cancelled toggles are ignored, so the timestamp reflects only toggles the server
        // accepted.
        if (event.isCancelled()) {
            return;
        }
        
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            // getPlayerData is called only after isWatched, so each handler reads data only for
            // players being tracked.
            PlayerData data = PelriNex.getPlayerData(uuid);
            data.setFlightToggleTime(System.currentTimeMillis());
        }
    }
    
    @EventHandler
    public void onVelocityChange(VelocityChangeEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // The velocity vector goes into the same position history that onPlayerMove evaluates.
            data.getCheatCheck().getPositionHistory().addPosition(
                new PositionVector(event.getX(), event.getY(), event.getZ()));
            
            // Reset velocity tracker on upward/downward velocity changes
            if (event.getY() < -0.0784F || event.getY() > 0.0F) {
                // Example: Y = -0.05 or 0.0 keeps the tracker, while Y = -0.1 or 0.3 resets it.
                data.getCheatCheck().getMovementChecks().getVelocityTracker().reset();
            }
        }
    }

    // *************************************************************
    // *                    Movement Tracking                      *
    // *************************************************************

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (event.isCancelled()) {
            return;
        }
        
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            
            // Update air tick counters
            if (event.getTo().getY() > event.getFrom().getY()) {
                // Air ticks count consecutive moves with rising Y. For instance, three rising
                // moves give 3, with previous at 2.
                data.setPreviousAirTicks(data.getAirTicks());
                data.setAirTicks(data.getAirTicks() + 1);
            } else {
                data.setPreviousAirTicks(data.getAirTicks());
                // Any level or falling move drops the counter to 0 and keeps the last count in
                // previous. For instance, after 3 rising moves, previous becomes 3.
                data.setAirTicks(0);
            }
            
            // Check for airborne state flagging
            if (data.getCheatCheck().getMoveTracker().isAirborne()) {
                // This handler only ever sets flagged to true; clearing it is left to the state
                // and inventory handlers.
                data.setFlagged(true);
            }
            
            // Update movement tracker position
            data.getCheatCheck().getMoveTracker().setPosition(new PositionVector(
                Double.valueOf(event.getTo().getX()).floatValue(),
                Double.valueOf(event.getTo().getY()).floatValue(),
                Double.valueOf(event.getTo().getZ()).floatValue()));
            
            // Perform cheat checks
            data.getCheatCheck().onMove(event);
            // The position is stored before onMove and the two evaluations, so all of them see the
            // new coordinates. Those coordinates are narrowed from double to float.
            data.getCheatCheck().getMoveTracker().evaluate(data.getCheatCheck());
            data.getCheatCheck().getPositionHistory().evaluate(data.getCheatCheck());
        }
    }

    // *************************************************************
    // *                    State Management                       *
    // *************************************************************

    @EventHandler
    public void onStateSet(PlayerStateOnEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // The flagged state mirrors the move tracker's airborne state at the moment the state
            // turns on.
            data.setStateActive(true);
            
            if (data.getCheatCheck().getMoveTracker().isAirborne()) {
                data.setFlagged(true);
            } else {
                data.setFlagged(false);
            }
        }
    }

    @EventHandler
    public void onStateReset(PlayerFlagEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // Turning the state off does not touch the flagged value set earlier.
            data.setStateActive(false);
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // A respawn leaves the player with the state inactive, just like a flag event or
            // closing an inventory.
            data.setStateActive(false);
        }
    }

    // *************************************************************
    // *                    Inventory Events                       *
    // *************************************************************

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        // Inventory events report a HumanEntity, so anything that is not a Player is skipped
        // before the cast.
        if (!(event.getPlayer() instanceof Player)) {
            return;
        }
        
        UUID uuid = ((Player)event.getPlayer()).getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // Opening an inventory applies the same rule as onStateSet: active, with flagged
            // following airborne.
            data.setStateActive(true);
            
            if (data.getCheatCheck().getMoveTracker().isAirborne()) {
                data.setFlagged(true);
            } else {
                data.setFlagged(false);
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) {
            return;
        }
        
        UUID uuid = ((Player)event.getPlayer()).getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // Closing an inventory clears the state but keeps the flagged value.
            data.setStateActive(false);
        }
    }

    // *************************************************************
    // *                    Teleportation                          *
    // *************************************************************

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        if (event.isCancelled()) {
            return;
        }
        
        UUID uuid = event.getPlayer().getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // Only teleports that were not cancelled update the time, because of the early return
            // above.
            data.setLastTeleportTime(System.currentTimeMillis());
        }
    }

    // *************************************************************
    // *                    Damage Events                          *
    // *************************************************************

    @EventHandler
    public void onEntityDamaged(EntityDamageByEntityEvent event) {
        if (event.isCancelled()) {
            return;
        }
        
        // Only players as victims are recorded, and the attacker is ignored.
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        
        UUID uuid = ((Player)event.getEntity()).getUniqueId();
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            // Recorded only for uncancelled damage to watched players.
            data.setLastDamageTime(System.currentTimeMillis());
        }
    }

    // *************************************************************
    // *                    Special Event (Attack)                 *
    // *************************************************************

    @EventHandler
    public void onSpecialEvent(EntityAttackEvent event) {
        if (event.isCancelled()) {
            return;
        }
        
        UUID uuid = event.getPlayer().getUniqueId();
        
        // Check if the entity is valid
        if (EntityLookup.findEntity(event.getEntityId()) == null) {
            return;
        }
        
        // The attack tracker is reset only when the event's entity id resolves through
        // EntityLookup, and only for watched players.
        if (PelriNex.isWatched(uuid)) {
            PlayerData data = PelriNex.getPlayerData(uuid);
            data.getCheatCheck().getMovementChecks().getAttackTracker().reset();
        }
    }

    // *************************************************************
    // *                    Helper Methods                         *
    // *************************************************************

    public static void recheckPlayer(PlayerEventListener listener, Player player) {
        // Static entry point that lets code outside this class run the private validation with a
        // given listener instance.
        listener.validatePlayer(player);
    }
    
    /**
     * Sets the player handle's field to 50 when its value lies outside 0..1000
     * @param player The player to validate
     */
    private void validatePlayer(Player player) {
        try {
            // Check if player is still valid (not disconnected)
            if (!player.isValid()) {
                // Players who are no longer valid are skipped without reading or writing anything.
                return;
            }
            
            // Read entity field value
            int entityField = readFieldValue(player);
            
            // If field is out of expected range, set it to default
            if (entityField > 1000 || entityField < 0) {
                // Example: a read of 1500 or -3 is replaced by 50, while 100 (the fallback for a
                // failed read) is left alone.
                setEntityField(player, 50);
            }
        } catch (Exception ex) {
            // Failures here are printed rather than thrown, so a scheduled caller keeps running.
            ex.printStackTrace();
        }
    }
    
    /**
     * Read the entity field value from player using reflection
     * @param player The player entity
     * @return The entity field value, or 100 if it cannot be read
     */
    private int readFieldValue(Player player) {
        try {
            // The class name is built from two lookup results around the server's package name,
            // taken from character 23 onward.
            Class<?> craftClass = Class.forName(
                ChannelNameIncoming.lookup("") + 
                Bukkit.getServer().getClass().getPackage().getName().substring(23) + 
                Messages2.lookup(""));
            
            Method getHandleMethod = craftClass.getMethod(ChannelNameIncoming.lookup(""));
            // The handle comes from invoking the looked-up no-argument method on the player, which
            // is cast to the loaded class first.
            Object entityPlayer = getHandleMethod.invoke(craftClass.cast(player));
            
            // getDeclaredField searches only the handle's own runtime class, not its superclasses.
            // Any failure along this chain ends in the catch below.
            Field handleField = entityPlayer.getClass().getDeclaredField(
                Messages2.lookup(""));
            int fieldValue = handleField.getInt(entityPlayer);
            
            return fieldValue;
        }
        catch (Exception ex) {
            // Ignore errors
        }
        // The fallback of 100 lies inside 0..1000, so a failed read never triggers a write.
        return 100;
    }
    
    /**
     * Set the entity field value to 50
     * @param player The player entity
     * @param value Not used; the field is always set to 50
     */
    private void setEntityField(Player player, int value) {
        try {
            Class<?> craftClass = Class.forName(
                ChannelNameIncoming.lookup("") + 
                Bukkit.getServer().getClass().getPackage().getName().substring(23) + 
                Messages2.lookup(""));
            
            Method getHandleMethod = craftClass.getMethod(ChannelNameIncoming.lookup(""));
            Object entityPlayer = getHandleMethod.invoke(craftClass.cast(player));
            
            Field handleField = entityPlayer.getClass().getDeclaredField(
                Messages2.lookup(""));
            // Field.set receives a boxed 50, which is unboxed when the field is an int. Failures
            // are swallowed without any output.
            handleField.set(entityPlayer, 50);
        }
        catch (Exception ex) {
            // Ignore errors
        }
    }
}
