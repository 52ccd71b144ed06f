/*
 * Bukkit event carrying a player, a CheatType and a long vl; it starts uncancelled, listeners can
 * cancel it, and all instances share one static HandlerList.
 */
package xyz.PelriNex.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerCheatEvent extends Event implements Cancellable{
    private CheatType type;
    private Player p;
    private long vl;
    private boolean cancel;
    /**
     * Bukkit looks up handlers through the static getHandlerList, so getHandlers must return this
     * same list.
     */
    private static HandlerList handlers = new HandlerList();
    
    public PlayerCheatEvent(Player p, CheatType type, long vl) {
		this.p = p;
		this.type = type;
		this.cancel = false;
		this.vl = vl;
	}

    /** The other-version handlers fire it with no level. */
    public PlayerCheatEvent(Player p, CheatType type) {
		// getVL returns 0 for events built this way.
		this(p, type, 0L);
	}
    
    @Override
    public boolean isCancelled()
    {
  	  return this.cancel;
    }
 
    @Override
    public void setCancelled(boolean cancel)
    {
  	  this.cancel = cancel;
    }
    
    public static HandlerList getHandlerList() {
    	return handlers;
    }
	
	public Player getPlayer() {
		return p;
	}
	
	public CheatType getType() {
		return type;
	}
	
	public long getVL() {
		return vl;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
