// Stand-in for CraftBukkit, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_12_R1.entity;

public abstract class CraftPlayer extends org.bukkit.craftbukkit.v1_12_R1.entity.CraftHumanEntity implements org.bukkit.entity.Player {
    public net.minecraft.server.v1_12_R1.EntityPlayer getHandle() { throw new UnsupportedOperationException(); }
}
