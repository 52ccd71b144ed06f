/*
 * Cancellable Bukkit event carrying a player and an integer lifetime fixed at construction. One
 * static handler list is shared by every instance and returned both by getHandlers and by the
 * static getHandlerList that Bukkit expects.
 */
package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerWatchEvent extends Event implements Cancellable {
    
    private Player player;
    private boolean cancelled;
    private static HandlerList handlers = new HandlerList();
    

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
    
    public Player getPlayer() {
        return player;
    }
    
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
    
    /**
     * Events start uncancelled; listeners can change that through setCancelled.
     */
    public PlayerWatchEvent(Player player, int length) {
        this.player = player;
        lifetime = length;
        cancelled = false;
    }
    
    public static HandlerList getHandlerList() {
        return handlers;
    }
    
    public int getLifetime() {
        return lifetime;
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    private int lifetime;
}
