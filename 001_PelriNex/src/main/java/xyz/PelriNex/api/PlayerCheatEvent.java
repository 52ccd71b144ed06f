/*
 * Bukkit event that carries a player, a cheat type and a violation level, and that listeners can
 * cancel; all instances share one static handler list.
 */
package xyz.PelriNex.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerCheatEvent extends Event implements Cancellable
{
	private Player player;
	public static boolean shouldCount;
	private CheatType type;
	/**
	 * Bukkit locates an event's listeners through the static getHandlerList, so getHandlers must
	 * return this same shared list.
	 */
	private static HandlerList handlers = new HandlerList();
	/**
	 * Set once in the constructor and only read through getVL.
	 */
	private long vl;
	private boolean cancel;
	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public static HandlerList getHandlerList() {
		return PlayerCheatEvent.handlers;
	}

	@Override
	public HandlerList getHandlers() {
		return PlayerCheatEvent.handlers;
	}

	public Player getPlayer() {
		return this.player;
	}

	public PlayerCheatEvent(final Player player, final CheatType type, final long vl) {
		this.player = player;
		this.type = type;
		this.cancel = false;
		this.vl = vl;
	}

	public boolean isCancelled() {
		return this.cancel;
	}

	public long getVL() {
		return this.vl;
	}

	public CheatType getType() {
		return this.type;
	}
}
