// Stand-in for CraftBukkit, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_8_R2.entity;

public abstract class CraftLivingEntity extends org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity implements org.bukkit.entity.LivingEntity {
    public net.minecraft.server.v1_8_R2.EntityLiving getHandle() { throw new UnsupportedOperationException(); }
}
