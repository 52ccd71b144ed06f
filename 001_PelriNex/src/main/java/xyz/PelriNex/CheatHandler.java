/*
 * Base for handlers that act on a Bukkit event with the player's data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class CheatHandler {

	public static boolean disabled;
	
	public abstract void handle(Event event, PlayerData data);
	
}
