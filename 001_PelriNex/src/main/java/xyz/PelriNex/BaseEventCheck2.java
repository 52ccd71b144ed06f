/*
 * Abstract callback through which a check receives each Bukkit event together with that player's
 * data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class BaseEventCheck2 {
    public abstract void handleEvent(Event event, PlayerData playerData);
}
