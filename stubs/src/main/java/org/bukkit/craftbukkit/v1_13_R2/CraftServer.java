// Stand-in for CraftBukkit, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_13_R2;

public abstract class CraftServer implements org.bukkit.Server {
    public net.minecraft.server.v1_13_R2.MinecraftServer getServer() { throw new UnsupportedOperationException(); }
}
