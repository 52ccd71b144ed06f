// Stand-in for CraftBukkit, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_8_R1;

public abstract class CraftWorld implements org.bukkit.World {
    public net.minecraft.server.v1_8_R1.WorldServer getHandle() { throw new UnsupportedOperationException(); }
}
