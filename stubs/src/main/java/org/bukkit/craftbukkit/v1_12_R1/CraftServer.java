// Stand-in for CraftBukkit, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_12_R1;

public abstract class CraftServer implements org.bukkit.Server {
    public net.minecraft.server.v1_12_R1.MinecraftServer getServer() { throw new UnsupportedOperationException(); }
}
