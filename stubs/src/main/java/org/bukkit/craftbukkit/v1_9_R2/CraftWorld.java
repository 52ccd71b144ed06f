// Stand-in for CraftBukkit, version v1_9_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_9_R2;

public abstract class CraftWorld implements org.bukkit.World {
    public net.minecraft.server.v1_9_R2.WorldServer getHandle() { throw new UnsupportedOperationException(); }
}
