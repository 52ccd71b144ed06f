// Stand-in for the Bukkit API (not served by Maven Central): what an inventory belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
