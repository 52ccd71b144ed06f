// Stand-in for the Bukkit API (not served by Maven Central): an inventory a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
}
