// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.entity;

public interface HumanEntity extends org.bukkit.entity.LivingEntity {
    org.bukkit.GameMode getGameMode();
    org.bukkit.inventory.PlayerInventory getInventory();
    org.bukkit.inventory.ItemStack getItemInHand();
    org.bukkit.inventory.InventoryView openInventory(org.bukkit.inventory.Inventory p0);
    void closeInventory();
}
