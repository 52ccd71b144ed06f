/*
 * Holds one movement's start and end locations plus the absolute distance along each axis,
 * computed once in the constructor; with no setters, the values never change after construction.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveDelta
{
    private double deltaZ;
    private double deltaX;
    private Location to;
    public final CheatManager manager;
    private double deltaY;
    private Location from;
    
    public double getDeltaZ() {
        return this.deltaZ;
    }
    
    public Location getFrom() {
        return this.from;
    }
    
    public PlayerMoveDelta(final CheatManager manager, final Location from, final Location to) {
        this.manager = manager;
        this.from = from;
        this.to = to;
        // Absolute values discard direction: moving from x=10 to x=7 and from 7 to 10 both give
        // deltaX 3.
        this.deltaX = Math.abs(from.getX() - to.getX());
        this.deltaY = Math.abs(from.getY() - to.getY());
        this.deltaZ = Math.abs(from.getZ() - to.getZ());
    }
    
    public double getDeltaX() {
        return this.deltaX;
    }
    
    public Location getTo() {
        return this.to;
    }
    
    public PlayerMoveDelta(final CheatManager manager, final PlayerMoveEvent event) {
        // Delegates so that both constructors compute the deltas the same way.
        this(manager, event.getFrom(), event.getTo());
    }
    
    public double getDeltaY() {
        return this.deltaY;
    }
}
