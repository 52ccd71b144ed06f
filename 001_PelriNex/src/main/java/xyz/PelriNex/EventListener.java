/*
 * Contract for handlers that process a Bukkit event with player data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class EventListener {

    public static boolean active;

    public abstract void handle(Event e, PlayerData data);
}
