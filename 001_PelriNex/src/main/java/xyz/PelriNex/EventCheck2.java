/*
 * Declares the abstract hook through which each check receives events and player data.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

public abstract class EventCheck2 {
   public static boolean tamperGuard;

   public abstract void handleEvent(Event event, PlayerData data);
}
