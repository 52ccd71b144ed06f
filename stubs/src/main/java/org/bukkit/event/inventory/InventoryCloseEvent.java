// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.inventory;

public class InventoryCloseEvent extends org.bukkit.event.inventory.InventoryEvent {
    public org.bukkit.entity.HumanEntity getPlayer() { throw new UnsupportedOperationException(); }
}
