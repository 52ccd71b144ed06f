/*
 * Declares one abstract handleEvent hook and one static flag.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class AbstractCheckHandler {

	public static boolean guardFlag4;

	public abstract void handleEvent(Event event, PlayerData data);
}
