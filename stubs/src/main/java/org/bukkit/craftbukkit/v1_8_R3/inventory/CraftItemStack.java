// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): turns an item stack into the server
// internals' item stack (item kind and count; nothing reads a tag, so it carries none).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.Item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private CraftItemStack() {
    }

    /** A server-internals copy of the stack; null for null or air. */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack stack) {
        if (stack == null || stack.getType() == Material.AIR) {
            return null;
        }
        return new net.minecraft.server.v1_8_R3.ItemStack(Item.byMaterial(stack.getType()), stack.getAmount());
    }
}
