/*
 * Bukkit event carrying a player's session, a target block and a dig action type, which listeners
 * can cancel through the Cancellable contract.
 */
package xyz.PelriNex;

import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockPlaceEvent extends Event implements Cancellable
{
    private PlayerData session;
    private Block block;
    /**
     * Bukkit looks up handlers through one static HandlerList per event class, so getHandlerList
     * and getHandlers both return this single instance.
     */
    private static HandlerList handlerList;
    private boolean cancelled;
    public static boolean debugMode;
    private EnumWrappers.PlayerDigType digType;
    
    public BlockPlaceEvent(final PlayerData session, final Block block, final EnumWrappers.PlayerDigType digType) {
        this.session = session;
        this.block = block;
        // A value XORed with itself is zero and zero != 0 is false, so every event starts not
        // cancelled.
        this.cancelled = ((int)((long)-775236988 ^ -775236988) != 0);
        this.digType = digType;
    }
    
    public Block getBlock() {
        return this.block;
    }
    
    public PlayerData getSession() {
        return this.session;
    }
    
    /**
     * Returns the dig action type given to the constructor, not a block or cheat type.
     */
    public EnumWrappers.PlayerDigType getType() {
        return this.digType;
    }
    
    public boolean isCancelled() {
        return this.cancelled;
    }
    
    @Override
    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    public static HandlerList getHandlerList() {
        return BlockPlaceEvent.handlerList;
    }
    
    public HandlerList getHandlers() {
        return BlockPlaceEvent.handlerList;
    }
    
    static {
        BlockPlaceEvent.handlerList = new HandlerList();
    }
}
