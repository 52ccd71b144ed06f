// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.entity;

public interface Entity {
    int getEntityId();
    org.bukkit.Location getLocation();
    java.util.List<org.bukkit.entity.Entity> getNearbyEntities(double p0, double p1, double p2);
    org.bukkit.entity.EntityType getType();
    java.util.UUID getUniqueId();
    org.bukkit.World getWorld();
    boolean isDead();
    boolean isInsideVehicle();
    boolean teleport(org.bukkit.Location p0);
    float getFallDistance();
    org.bukkit.entity.Entity getVehicle();
    org.bukkit.util.Vector getVelocity();
    boolean isValid();
    void remove();
}
