// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.entity;

public abstract class EntityDamageEvent extends org.bukkit.event.entity.EntityEvent implements org.bukkit.event.Cancellable {
}
