// Stand-in for the Bukkit API (not served by Maven Central): a skeleton horse, which can be ridden and carries a saddle inventory.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface SkeletonHorse extends LivingEntity, Vehicle {
    Inventory getInventory();
}
