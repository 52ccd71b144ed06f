/*
 * Contract for handlers that process a Bukkit event with player data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public interface CheckHandler {
    boolean DISABLED = false;
    void handle(Event event, PlayerData data);
}
