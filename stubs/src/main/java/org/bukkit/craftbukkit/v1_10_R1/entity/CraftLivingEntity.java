// Stand-in for CraftBukkit, version v1_10_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_10_R1.entity;

public abstract class CraftLivingEntity extends org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity implements org.bukkit.entity.LivingEntity {
    public net.minecraft.server.v1_10_R1.EntityLiving getHandle() { throw new UnsupportedOperationException(); }
}
