// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.inventory;

public abstract class InventoryOpenEvent extends org.bukkit.event.inventory.InventoryEvent implements org.bukkit.event.Cancellable {
    public org.bukkit.entity.HumanEntity getPlayer() { throw new UnsupportedOperationException(); }
}
