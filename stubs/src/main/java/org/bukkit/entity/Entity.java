// Stand-in for the Bukkit API (not served by Maven Central): something that exists in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    Vector getVelocity();

    float getFallDistance();

    /** The other entities whose boxes meet this entity's box grown by the given distances. */
    List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isInsideVehicle();

    Entity getVehicle();

    boolean isDead();

    void remove();
}
