/*
 * A cancellable Bukkit event that carries one attack: the attacker's PlayerData, an integer count
 * and the targeted entity. Bukkit finds listeners through the static getHandlerList, so that
 * method and getHandlers must return the same list, which is created once in the static block.
 */
package xyz.PelriNex;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AttackEvent extends Event implements Cancellable
{
    private static HandlerList handlerList;
    private boolean cancelled;
    private PlayerData data;
    private int count;
    /**
     * May be null, and SelfAttackCheck returns early when it is.
     */
    private Entity entity;
    
    static {
        AttackEvent.handlerList = new HandlerList();
    }
    
    public static HandlerList getHandlerList() {
        return AttackEvent.handlerList;
    }
    
    @Override
    public HandlerList getHandlers() {
        return AttackEvent.handlerList;
    }
    
    /**
     * Every event starts uncancelled, so isCancelled stays false unless a listener calls
     * setCancelled(true).
     */
    public AttackEvent(final PlayerData data, final int count, final Entity entity) {
        this.data = data;
        this.count = count;
        this.cancelled = false;
        this.entity = entity;
    }
    
    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }
    
    @Override
    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public Entity getEntity() {
        return this.entity;
    }
    
    public PlayerData getData() {
        return this.data;
    }
}
