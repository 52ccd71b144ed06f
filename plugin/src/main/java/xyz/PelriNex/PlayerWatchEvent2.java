package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** The other version's event for a received packet of PlayerPacketListener's types, by its player (no handler in either part). */
public class PlayerWatchEvent2 extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;

    public PlayerWatchEvent2(Player player) {
        this.player = player;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
