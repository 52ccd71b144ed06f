// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): the running stand-in server. Its
// package name is how the plug-in tells the version. It holds the worlds, the online players, the
// console, and the runtime parts (commands, plug-ins and events, scheduler, plug-in channels).
package org.bukkit.craftbukkit.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import com.comphenix.protocol.ProtocolLibrary;
import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.scheduler.StandInScheduler;

public class CraftServer implements Server {
    private final MinecraftServer console = new MinecraftServer(this);
    private final Logger logger = Logger.getLogger("StandInServer");
    private final CraftConsoleSender consoleSender = new CraftConsoleSender();
    private final Map<String, CraftWorld> worlds = new ConcurrentHashMap<>();
    private final CraftWorld defaultWorld;
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandardMessenger messenger = new StandardMessenger();

    /** A server with one empty world, "world"; it becomes the server the Bukkit facade hands on to, with a fresh packet manager. */
    public CraftServer() {
        defaultWorld = createWorld("world");
        Bukkit.setServer(this);
        ProtocolLibrary.resetProtocolManager();
    }

    public MinecraftServer getServer() {
        return console;
    }

    /** Host: the default world, "world". */
    public CraftWorld getWorld() {
        return defaultWorld;
    }

    /** Host: makes a new empty world (or returns the one with that name). */
    public CraftWorld createWorld(String name) {
        return worlds.computeIfAbsent(name, worldName -> new CraftWorld(this, worldName));
    }

    /** Host: a player joins under the name (its id derived from the name) at the default world's spawn. */
    public CraftPlayer addPlayer(String name) {
        return addPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    /** Host: a player joins with the name and id at the default world's spawn. */
    public CraftPlayer addPlayer(String name, UUID id) {
        EntityPlayer handle = new EntityPlayer(console, defaultWorld.getHandle(), new GameProfile(id, name),
                new PlayerInteractManager(defaultWorld.getHandle()));
        handle.playerConnection = new PlayerConnection(handle);
        CraftPlayer player = new CraftPlayer(this, handle, name, id);
        player.moveTo(defaultWorld.getSpawnLocation());
        players.add(player);
        return player;
    }

    /** Host: the player leaves (no longer online, taken out of its world). */
    public void removePlayer(Player player) {
        CraftPlayer craftPlayer = (CraftPlayer) player;
        if (players.remove(craftPlayer)) {
            craftPlayer.setOnline(false);
            craftPlayer.getWorld().removeEntity(craftPlayer);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    /** The online player with exactly that name (any case), else the one whose name starts with it (shortest first). */
    @Override
    public Player getPlayer(String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        CraftPlayer best = null;
        for (CraftPlayer player : players) {
            String playerName = player.getName().toLowerCase(Locale.ROOT);
            if (playerName.equals(wanted)) {
                return player;
            }
            if (playerName.startsWith(wanted) && (best == null || player.getName().length() < best.getName().length())) {
                best = player;
            }
        }
        return best;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        return online != null ? online : new CraftOfflinePlayer(this, id);
    }

    @Override
    public CraftConsoleSender getConsoleSender() {
        return consoleSender;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** Sends the message to every online player and the console; returns how many players got it. */
    @Override
    public int broadcastMessage(String message) {
        List<CraftPlayer> receivers = new ArrayList<>(players);
        for (CraftPlayer player : receivers) {
            player.sendMessage(message);
        }
        consoleSender.sendMessage(message);
        return receivers.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new CraftInventory(size, title);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandardMessenger getMessenger() {
        return messenger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand pluginCommand ? pluginCommand : null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    @Override
    public String toString() {
        return "CraftServer{worlds=" + worlds.keySet() + ", players=" + players.size() + "}";
    }
}
