/*
 * Abstract base for checks handed a Bukkit event plus the player's data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class BaseEventCheck {
    public static boolean tamperGuard;

    public abstract void handleEvent(Event event, PlayerData playerData);
}
