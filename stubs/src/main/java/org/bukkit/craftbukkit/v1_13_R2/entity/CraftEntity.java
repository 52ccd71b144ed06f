// Stand-in for CraftBukkit, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_13_R2.entity;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
    public net.minecraft.server.v1_13_R2.Entity getHandle() { throw new UnsupportedOperationException(); }
}
