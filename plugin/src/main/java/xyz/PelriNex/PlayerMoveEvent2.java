package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** The other version's move event: a player's position packet, from the server's location to the packet's (no handler in either part). */
public class PlayerMoveEvent2 extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final Location from;
    private final Location to;

    public PlayerMoveEvent2(Player player, Location from, Location to) {
        this.player = player;
        this.from = from;
        this.to = to;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
