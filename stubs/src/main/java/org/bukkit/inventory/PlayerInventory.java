// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends org.bukkit.inventory.Inventory {
    org.bukkit.inventory.ItemStack[] getArmorContents();
}
