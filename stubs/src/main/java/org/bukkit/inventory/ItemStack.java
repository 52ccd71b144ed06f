// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.inventory;

public class ItemStack implements java.lang.Cloneable {
    public ItemStack(org.bukkit.Material p0) { }
    public java.util.Map<org.bukkit.enchantments.Enchantment,Integer> getEnchantments() { throw new UnsupportedOperationException(); }
    public org.bukkit.inventory.meta.ItemMeta getItemMeta() { throw new UnsupportedOperationException(); }
    public org.bukkit.Material getType() { throw new UnsupportedOperationException(); }
    public boolean hasItemMeta() { throw new UnsupportedOperationException(); }
    public boolean setItemMeta(org.bukkit.inventory.meta.ItemMeta p0) { throw new UnsupportedOperationException(); }
    public int getEnchantmentLevel(org.bukkit.enchantments.Enchantment p0) { throw new UnsupportedOperationException(); }
    protected ItemStack() { }
}
