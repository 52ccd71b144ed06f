// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.entity;

public interface Horse extends org.bukkit.entity.LivingEntity, org.bukkit.entity.Vehicle {
    org.bukkit.inventory.Inventory getInventory();
}
