// Stand-in for the Bukkit API (not served by Maven Central): a stack of items with meta and enchantments.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BasicItemMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private BasicItemMeta meta;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** An empty stack; the other versions' compile-only CraftItemStack classes extend through it. */
    protected ItemStack() {
        this(Material.AIR, 0);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy of the stack's meta (an empty one when it has none); null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new BasicItemMeta() : new BasicItemMeta(meta);
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    /** Stores a copy of the given meta (null clears it). */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : new BasicItemMeta(itemMeta);
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    /** The level of the enchantment on this stack, 0 when it has none. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : new BasicItemMeta(meta);
            copy.enchantments = new LinkedHashMap<>(enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack stack)) {
            return false;
        }
        return type == stack.type && amount == stack.amount
                && Objects.equals(displayNameOf(this), displayNameOf(stack))
                && enchantments.equals(stack.enchantments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, displayNameOf(this), enchantments);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "")
                + (enchantments.isEmpty() ? "" : ", " + enchantments) + "}";
    }

    private static String displayNameOf(ItemStack stack) {
        return stack.hasItemMeta() ? stack.meta.getDisplayName() : null;
    }
}
