/*
 * Abstract callback that hands each Bukkit event and the affected player's data to a handler.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class BaseEventHandler {
    public abstract void handleEvent(Event event, PlayerData playerData);
}
