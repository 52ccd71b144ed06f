// Stand-in for CraftBukkit, version v1_9_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_9_R2.entity;

public abstract class CraftPlayer extends org.bukkit.craftbukkit.v1_9_R2.entity.CraftHumanEntity implements org.bukkit.entity.Player {
    public net.minecraft.server.v1_9_R2.EntityPlayer getHandle() { throw new UnsupportedOperationException(); }
}
