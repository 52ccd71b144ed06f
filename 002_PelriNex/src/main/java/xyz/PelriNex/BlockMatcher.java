/*
 * Decides whether the block at a location qualifies by reading its material and passing it to the
 * subclass's material test; the predicate is only stored here.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;

public abstract class BlockMatcher
{
    public final BlockPredicate predicate;
    
    public BlockMatcher(final BlockPredicate predicate) { this.predicate = predicate; }
    
    public boolean matches(final Location location) { return this.matchesMaterial(location.getBlock().getType()); }
    
    public abstract boolean matchesMaterial(Material p0);
}
