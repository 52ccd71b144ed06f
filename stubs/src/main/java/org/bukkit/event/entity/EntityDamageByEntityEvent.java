// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.entity;

public abstract class EntityDamageByEntityEvent extends org.bukkit.event.entity.EntityDamageEvent {
    public org.bukkit.entity.Entity getDamager() { throw new UnsupportedOperationException(); }
}
