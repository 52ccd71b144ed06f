package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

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

    /** The player clicks a slot of the inventory it has open (no item outside its slots, e.g. -999); the fired event. */
    InventoryClickEvent click(CraftPlayer player, int slot) {
        Inventory open = player.getOpenInventory().getTopInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, open, slot, slot >= 0 && slot < open.getSize() ? open.getItem(slot) : null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** The plug-in loaded and enabled as the host does it (its start runs asynchronously: awaited). */
    PelriNex enable(Path folder) {
        PelriNex plugin = server.getPluginManager().loadPlugin(PelriNex.class, folder.toFile());
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitAsync();
        return plugin;
    }

    /** The player's session once its client answered a keep-alive (made here while no login adapter makes it). */
    PlayerData session(CraftPlayer player) {
        server.getScheduler().awaitAsync();
        if (!SessionRegistry.hasPlayer(player.getUniqueId())) {
            SessionRegistry.addPlayer(player.getUniqueId());
        }
        PlayerData data = SessionRegistry.getSession(player.getUniqueId());
        data.setPacketReceived(true);
        return data;
    }

    /** The player's client sends POSITION_LOOK; the server moves the player there unless a listener cancelled it. */
    boolean move(CraftPlayer player, double x, double y, double z, float yaw, float pitch) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.POSITION_LOOK);
        packet.getDoubles().write(0, x).write(1, y).write(2, z);
        packet.getFloat().write(0, yaw).write(1, pitch);
        packet.getBooleans().write(0, false);
        boolean passed = !ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
        if (passed) {
            player.moveTo(new Location(server.getWorld(), x, y, z, yaw, pitch));
        }
        return passed;
    }

    /**
     * The player's client sends POSITION with its ground claim; the server moves the player there unless a listener
     * cancelled it, and keeps its fall distance from the claim as the game server does.
     */
    boolean move(CraftPlayer player, double x, double y, double z, boolean onGround) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.POSITION);
        packet.getDoubles().write(0, x).write(1, y).write(2, z);
        packet.getBooleans().write(0, onGround);
        boolean passed = !ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
        if (passed) {
            double drop = player.getLocation().getY() - y;
            player.setFallDistance(onGround ? 0.0F : player.getFallDistance() + (float) Math.max(drop, 0.0));
            player.moveTo(new Location(server.getWorld(), x, y, z, player.getLocation().getYaw(), player.getLocation().getPitch()));
        }
        return passed;
    }
}
