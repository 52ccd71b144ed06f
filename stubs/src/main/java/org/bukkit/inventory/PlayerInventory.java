// Stand-in for the Bukkit API (not served by Maven Central): a player's own slots, held item and armour.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet; an empty slot is null. */
    ItemStack[] getArmorContents();
}
