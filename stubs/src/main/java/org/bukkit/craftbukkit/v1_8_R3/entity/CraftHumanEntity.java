// Stand-in for CraftBukkit, version v1_8_R3: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_8_R3.entity;

public abstract class CraftHumanEntity extends org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity implements org.bukkit.entity.HumanEntity {
    public net.minecraft.server.v1_8_R3.EntityHuman getHandle() { throw new UnsupportedOperationException(); }
}
