package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/** Test fixture: a fresh stand-in server (it runs as v1_8_R3 and becomes the one Bukkit hands on to). */
final class StandInServer {
    final CraftServer server = new CraftServer();

    /** A player joined and standing at x, y, z of the default world. */
    CraftPlayer player(String name, double x, double y, double z) {
        CraftPlayer player = server.addPlayer(name);
        player.moveTo(new Location(server.getWorld(), x, y, z));
        return player;
    }

    void setBlock(int x, int y, int z, Material type) {
        server.getWorld().setBlockAt(x, y, z, type, (byte) 0);
    }
}
