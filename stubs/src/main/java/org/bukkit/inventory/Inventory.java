// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
    java.util.HashMap<Integer,org.bukkit.inventory.ItemStack> addItem(org.bukkit.inventory.ItemStack... p0);
    String getTitle();
    void setItem(int p0, org.bukkit.inventory.ItemStack p1);
    boolean contains(org.bukkit.Material p0);
}
