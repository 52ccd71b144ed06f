// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.inventory;

public abstract class InventoryEvent extends org.bukkit.event.Event {
    public org.bukkit.inventory.Inventory getInventory() { throw new UnsupportedOperationException(); }
}
