package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player's attack on an entity, by the entity's id (fired by PacketAttackListener from the USE_ENTITY
 * packet; cancelling it cancels the packet). Its handlers are the decoy checks.
 */
public class EntityAttackEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final int entityId;
    private boolean cancelled;

    public EntityAttackEvent(Player player, int entityId) {
        this.player = player;
        this.entityId = entityId;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getEntityId() {
        return this.entityId;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
