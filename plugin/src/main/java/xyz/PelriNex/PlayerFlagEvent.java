/*
 * Custom Bukkit event carrying the flagged player. getHandlers and getHandlerList both return the
 * one static HANDLERS list, which Bukkit's event system needs in order to register listeners and
 * deliver the event.
 */
package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerFlagEvent extends Event
{
    private static HandlerList HANDLERS = new HandlerList();
    private Player player;

    public static HandlerList getHandlerList() {
        return PlayerFlagEvent.HANDLERS;
    }

    public PlayerFlagEvent(final Player player) {
        this.player = player;
    }

    public HandlerList getHandlers() {
        return PlayerFlagEvent.HANDLERS;
    }

    public Player getPlayer() {
        return this.player;
    }
}
