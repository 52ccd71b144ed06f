// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a player's inventory: 36 slots (0-8 the
// hot bar, one of them held) and four armour slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final HumanEntity owner;
    /** Boots, leggings, chestplate, helmet. */
    private final ItemStack[] armour = new ItemStack[4];
    private volatile int heldItemSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(null, 36, "Inventory");
        this.owner = owner;
    }

    public HumanEntity getOwner() {
        return owner;
    }

    @Override
    public synchronized ItemStack[] getArmorContents() {
        return armour.clone();
    }

    /** Host: sets the armour (boots, leggings, chestplate, helmet); null or air empties a slot. */
    public synchronized void setArmorContents(ItemStack[] items) {
        for (int slot = 0; slot < armour.length; slot++) {
            ItemStack item = slot < items.length ? items[slot] : null;
            armour[slot] = isEmpty(item) ? null : item.clone();
        }
    }

    /** The held item; an air stack when the held slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(heldItemSlot);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /** Host: chooses the held hot-bar slot (0-8). */
    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }
}
