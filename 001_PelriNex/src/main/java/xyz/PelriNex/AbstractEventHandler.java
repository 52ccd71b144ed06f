/*
 * Declares one abstract handleEvent hook and one static flag.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class AbstractEventHandler {

	public static boolean guardFlag3;

	public abstract void handleEvent(Event event, PlayerData data);
}
