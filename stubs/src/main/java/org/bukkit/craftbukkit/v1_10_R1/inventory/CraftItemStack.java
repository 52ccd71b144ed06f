// Stand-in for CraftBukkit, version v1_10_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

public final class CraftItemStack extends org.bukkit.inventory.ItemStack {
    public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(org.bukkit.inventory.ItemStack p0) { throw new UnsupportedOperationException(); }
}
