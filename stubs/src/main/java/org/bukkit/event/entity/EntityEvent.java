// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.entity;

public abstract class EntityEvent extends org.bukkit.event.Event {
    public org.bukkit.entity.Entity getEntity() { throw new UnsupportedOperationException(); }
}
