// Stand-in for the Bukkit API (not served by Maven Central): a living entity with a game mode and an inventory.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    GameMode getGameMode();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    /** Opens the inventory (an InventoryOpenEvent is fired first); null when the opening was cancelled. */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
