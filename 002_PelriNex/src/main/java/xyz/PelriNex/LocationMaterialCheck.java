/*
 * Abstract material test; subclasses define matches, and matchesLocation applies it to the type of
 * the block at a location.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;

public abstract class LocationMaterialCheck {

	public final CollisionChecker collisionChecker;
	public LocationMaterialCheck(CollisionChecker collisionChecker) {
	this.collisionChecker = collisionChecker;
	}
	
	public abstract boolean matches(Material m);
	public boolean matchesLocation(Location loc) {
	return this.matches(loc.getBlock().getType());
	}
}
