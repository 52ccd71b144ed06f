// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): an inventory a human has open.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final Inventory top;

    public CraftInventoryView(Inventory top) {
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }
}
