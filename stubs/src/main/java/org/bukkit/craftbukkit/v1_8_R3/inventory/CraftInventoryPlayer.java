// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a player's inventory: 36 slots (0-8 the
// hot bar, the first held) and four empty armour slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    /** The held hot-bar slot (the stand-in's players keep the first). */
    private static final int HELD_SLOT = 0;

    public CraftInventoryPlayer() {
        super(36, "Inventory");
    }

    /** Boots, leggings, chestplate, helmet: the stand-in's players wear none. */
    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[4];
    }

    /** The held item; an air stack when the held slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(HELD_SLOT);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setItemInHand(ItemStack item) {
        setItem(HELD_SLOT, item);
    }
}
