// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): an inventory held in memory: a title and
// numbered slots (empty = null); items are copied in.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final String title;
    private final ItemStack[] slots;

    public CraftInventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The item in the slot, null when it is empty. */
    @Override
    public synchronized ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** Puts a copy of the item in the slot; null or air empties it. */
    @Override
    public synchronized void setItem(int slot, ItemStack item) {
        slots[slot] = isEmpty(item) ? null : item.clone();
    }

    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            if (isEmpty(item)) {
                continue;
            }
            int free = firstEmpty();
            if (free < 0) {
                leftOver.put(index, item);
            } else {
                slots[free] = item.clone();
            }
        }
        return leftOver;
    }

    @Override
    public synchronized boolean contains(Material type) {
        for (ItemStack item : slots) {
            if (item != null && item.getType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void clear() {
        Arrays.fill(slots, null);
    }

    private int firstEmpty() {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + title + ", size=" + slots.length + "}";
    }
}
