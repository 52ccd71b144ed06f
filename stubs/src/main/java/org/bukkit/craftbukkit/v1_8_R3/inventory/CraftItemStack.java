// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): turns an item stack into the server
// internals' item stack (item kind, count, and a tag with the display name and enchantments).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Map;

import net.minecraft.server.v1_8_R3.Item;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.NBTTagShort;
import net.minecraft.server.v1_8_R3.NBTTagString;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private CraftItemStack() {
    }

    /** A server-internals copy of the stack; null for null or air. */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack stack) {
        if (stack == null || stack.getType() == Material.AIR) {
            return null;
        }
        return new net.minecraft.server.v1_8_R3.ItemStack(Item.byMaterial(stack.getType()), stack.getAmount(), tagOf(stack));
    }

    private static NBTTagCompound tagOf(ItemStack stack) {
        Map<Enchantment, Integer> enchantments = stack.getEnchantments();
        if (!stack.hasItemMeta() && enchantments.isEmpty()) {
            return null;
        }
        NBTTagCompound tag = new NBTTagCompound();
        if (stack.hasItemMeta()) {
            NBTTagCompound display = new NBTTagCompound();
            display.set("Name", new NBTTagString(stack.getItemMeta().getDisplayName()));
            tag.set("display", display);
        }
        if (!enchantments.isEmpty()) {
            NBTTagList list = new NBTTagList();
            for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
                NBTTagCompound enchantment = new NBTTagCompound();
                enchantment.set("id", new NBTTagString(entry.getKey().getName()));
                enchantment.set("lvl", new NBTTagShort(entry.getValue().shortValue()));
                list.add(enchantment);
            }
            tag.set("ench", list);
        }
        return tag;
    }
}
