// Stand-in for CraftBukkit, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_8_R2.entity;

public abstract class CraftHumanEntity extends org.bukkit.craftbukkit.v1_8_R2.entity.CraftLivingEntity implements org.bukkit.entity.HumanEntity {
    public net.minecraft.server.v1_8_R2.EntityHuman getHandle() { throw new UnsupportedOperationException(); }
}
