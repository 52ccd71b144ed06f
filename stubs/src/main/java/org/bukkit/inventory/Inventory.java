// Stand-in for the Bukkit API (not served by Maven Central): a numbered row of item slots with a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);

    /** Puts each item in the first free slot; returns those that found none, keyed by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    boolean contains(Material type);

    void clear();
}
