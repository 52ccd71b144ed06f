// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): the server internals object behind the CraftServer.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class MinecraftServer {
    public final CraftServer server;

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }
}
