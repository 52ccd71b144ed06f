package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** The other version's event for a player-spawn packet sent to a player: the receiver, and the packet's three integers after the first (no handler in either part). */
public class PlayerSpawnPacketEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final int entityId;
    private final int x;
    private final int y;

    public PlayerSpawnPacketEvent(Player player, int entityId, int x, int y) {
        this.player = player;
        this.entityId = entityId;
        this.x = x;
        this.y = y;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
