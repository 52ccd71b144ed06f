package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/** Test fixture: a fresh stand-in server (it runs as v1_8_R3 and becomes the one Bukkit hands on to). */
final class StandInServer {
    final CraftServer server = new CraftServer();
    /** The players' names of the cheat events fired since detector(...) (only those of its type where it was asked), in order. */
    final List<String> cheaters = new ArrayList<>();

    /** A detector of that type and category that checks nothing, for what every detector does. */
    static class IdleDetector extends CheatDetector {
        IdleDetector(CheatType type, CheatCategory category) {
            super(type, category, Settings.NORMAL);
        }

        @Override
        public void check(CancellableEvent event, PlayerData data) {
        }
    }

    /** A player joined and standing at x, y, z of the default world. */
    CraftPlayer player(String name, double x, double y, double z) {
        CraftPlayer player = server.addPlayer(name);
        player.moveTo(new Location(server.getWorld(), x, y, z));
        return player;
    }

    /** A joined player at x, y, z with a session, its last teleport well behind. */
    CraftPlayer settled(String name, double x, double y, double z) {
        CraftPlayer player = player(name, x, y, z);
        session(player).getTimers().setLastRespawn(new Stopwatch(0L));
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

    /** The plug-in loaded and enabled as the host does it (the asynchronous work it starts: awaited). */
    PelriNex enable(Path folder) {
        PelriNex plugin = server.getPluginManager().loadPlugin(PelriNex.class, folder.toFile());
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitAsync();
        return plugin;
    }

    /**
     * The plug-in enabled, every hidden-key gate open ("" = true) and, where switchOn, the detector of that type switched
     * on; that detector from the registry. The cheat events' players (of that type only where ofTypeOnly) go to cheaters.
     */
    CheatDetector detector(Path folder, CheatType type, boolean switchOn, boolean ofTypeOnly) {
        PelriNex plugin = enable(folder);
        plugin.getSettings().set("", true);
        if (switchOn) {
            plugin.getSettings().set(type.name(), true);
        }
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onCheat(PlayerCheatEvent event) {
                if (!ofTypeOnly || event.getType() == type) {
                    cheaters.add(event.getPlayer().getName());
                }
            }
        }, plugin);
        return ComponentRegistry.getRegistry().get(type.name());
    }

    /** The player's session as its client's answer to a keep-alive loads it (made here where the test sends none). */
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

    /** The player's client sends POSITION at each height in turn over where it stands, with that ground claim. */
    void heights(CraftPlayer player, boolean onGround, double... ys) {
        for (double y : ys) {
            move(player, player.getLocation().getX(), y, player.getLocation().getZ(), onGround);
        }
    }
}
