// Stand-in for the Bukkit API (not served by Maven Central): an inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();

    public String getTitle() {
        return getTopInventory().getTitle();
    }
}
