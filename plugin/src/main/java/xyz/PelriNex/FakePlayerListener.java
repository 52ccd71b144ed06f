/*
 * Places a fake player entity eight blocks above a real player, known only to that player's
 * client, and counts hits on it as KillauraEntity violations. A fake is created when the player
 * switches to survival, or to adventure while none is mapped, or when the player attacks while
 * none is mapped. A switch to creative or spectator removes it. Six maps keyed by the real
 * player's UUID hold the fake entity, a flag, creation, hit and watch times, and hit counts.
 * Static accessors hand these maps to five repeating asynchronous tasks that the constructor
 * starts. Each hit on the fake raises the violation count, runs configured console commands, sends
 * an alert and fires a PlayerCheatEvent.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerConnection;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class FakePlayerListener implements Listener {
    /**
     * Settings read for invisibility, tab-list visibility and the ghost respawn interval. Its
     * violations map holds the per-UUID hit count used by onEntityAttack.
     */
    public final CheckSettings2 config;
    /**
     * Every map here is keyed by the real player's UUID and is raw, so readers cast the values.
     * This one holds the time in milliseconds when onEntityAttack created a fake.
     */
    private HashMap lastFakeTimes;
    /**
     * Maps a real player's UUID to the EntityPlayer that only that player's client was told about.
     */
    private HashMap fakePlayers;
    private HashMap hitCounts;
    /**
     * Set to false each time a fake is created here and dropped when the fake is torn down. Other
     * classes read it through getFakeFlags.
     */
    private HashMap fakeFlags;
    /**
     * Time in milliseconds of the player's last hit on their own fake.
     */
    private HashMap lastHitTimes;
    /**
     * Time of the player's last attack on a non-player entity or on a player registered in
     * SessionRegistry.
     */
    private HashMap watchTimes;

    public FakePlayerListener(CheckSettings2 config, PelriNex plugin) {
        this.config = config;
        this.lastFakeTimes = new HashMap();
        this.hitCounts = new HashMap();
        this.fakeFlags = new HashMap();
        this.fakePlayers = new HashMap();
        this.watchTimes = new HashMap();
        this.lastHitTimes = new HashMap();
        // Registration comes first, so the event handlers can fill the maps that the scheduled
        // tasks read.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // These tasks run off the main thread with periods of 4, 20, 2 and 40 ticks, and each
        // first runs after one full period.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new FakePlayerUpdateTask(this), 4L, 4L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new FakePlayerTimeoutTask(this), 20L, 20L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new FakePlayerFollowTask(this), 2L, 2L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new FakePlayerRefreshTask(this), 40L, 40L);
        // The respawn task's period is the configured interval in seconds times 20 ticks, so an
        // interval of 30 gives a first delay and a period of 600 ticks.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new GhostRespawnTask(this), CheckSettings2.getIntervalSeconds(config) * 20L, CheckSettings2.getIntervalSeconds(config) * 20L);
    }

    /**
     * The static accessors return the live fields rather than copies, so any task that changes a
     * returned map changes this listener's state.
     */
    public static HashMap getFakePlayers(FakePlayerListener listener) {
        return listener.fakePlayers;
    }

    public static HashMap getWatchTimes(FakePlayerListener listener) {
        return listener.watchTimes;
    }

    /**
     * Static entry point that lets other classes send the random gear for a fake on a given
     * connection.
     */
    public static void applyRandomArmor(FakePlayerListener listener, EntityPlayer fakePlayer, PlayerConnection playerConnection) {
        listener.equipRandomArmor(fakePlayer, playerConnection);
    }

    public static HashMap getFakeFlags(FakePlayerListener listener) {
        return listener.fakeFlags;
    }

    public static CheckSettings2 getConfig(FakePlayerListener listener) {
        return listener.config;
    }

    public static HashMap getHitCounts(FakePlayerListener listener) {
        return listener.hitCounts;
    }

    public static HashMap getLastHitTimes(FakePlayerListener listener) {
        return listener.lastHitTimes;
    }

    public static HashMap getLastFakeTimes(FakePlayerListener listener) {
        return listener.lastFakeTimes;
    }

    /**
     * Sends one equipment packet for each of the head, chest, legs, feet and main-hand slots, only
     * on the given connection. Only that client sees the gear, and the server-side entity gets no
     * items.
     */
    private void equipRandomArmor(EntityPlayer fakePlayer, PlayerConnection playerConnection) {
        // Each slot draws from a new Random seeded with System.nanoTime, and the drawn index
        // selects the material through the branch chain.
        long seed = System.nanoTime();
        Random rand = new Random(seed);
        int helmet = rand.nextInt(4);
        ItemStack i;
        if(helmet == 0) {
            i = new ItemStack(Material.LEATHER_HELMET);
            // asNMSCopy converts the Bukkit stack into the server item type that the equipment
            // packet takes.
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            // The packet carries the fake's entity id, so the client attaches the item to the fake
            // it spawned.
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.HEAD, item));
        } else if(helmet == 1) {
            i = new ItemStack(Material.IRON_HELMET);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.HEAD, item));
        } else if(helmet == 2) {
            i = new ItemStack(Material.CHAINMAIL_HELMET);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.HEAD, item));
        } else if(helmet == 3) {
            i = new ItemStack(Material.GOLD_HELMET);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.HEAD, item));
        } else if(helmet == 4) {
            i = new ItemStack(Material.DIAMOND_HELMET);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.HEAD, item));
        }
        seed = System.nanoTime();
        rand = new Random(seed);
        int chestplate = rand.nextInt(4);
        if(chestplate == 0) {
            i = new ItemStack(Material.LEATHER_CHESTPLATE);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.CHEST, item));
        } else if(chestplate == 1) {
            i = new ItemStack(Material.IRON_CHESTPLATE);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.CHEST, item));
        } else if(chestplate == 2) {
            i = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.CHEST, item));
        } else if(chestplate == 3) {
            i = new ItemStack(Material.GOLD_CHESTPLATE);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.CHEST, item));
        } else if(chestplate == 4) {
            i = new ItemStack(Material.DIAMOND_CHESTPLATE);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.CHEST, item));
        }
        seed = System.nanoTime();
        rand = new Random(seed);
        int leggings = rand.nextInt(4);
        if(leggings == 0) {
            i = new ItemStack(Material.LEATHER_LEGGINGS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.LEGS, item));
        } else if(leggings == 1) {
            i = new ItemStack(Material.IRON_LEGGINGS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.LEGS, item));
        } else if(leggings == 2) {
            i = new ItemStack(Material.CHAINMAIL_LEGGINGS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.LEGS, item));
        } else if(leggings == 3) {
            i = new ItemStack(Material.GOLD_LEGGINGS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.LEGS, item));
        } else if(leggings == 4) {
            i = new ItemStack(Material.DIAMOND_LEGGINGS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.LEGS, item));
        }
        seed = System.nanoTime();
        rand = new Random(seed);
        int boots = rand.nextInt(4);
        if(boots == 0) {
            i = new ItemStack(Material.LEATHER_BOOTS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.FEET, item));
        } else if(boots == 1) {
            i = new ItemStack(Material.IRON_BOOTS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.FEET, item));
        } else if(boots == 2) {
            i = new ItemStack(Material.CHAINMAIL_BOOTS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.FEET, item));
        } else if(boots == 3) {
            i = new ItemStack(Material.GOLD_BOOTS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.FEET, item));
        } else if(boots == 4) {
            i = new ItemStack(Material.DIAMOND_BOOTS);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.FEET, item));
        }
        seed = System.nanoTime();
        rand = new Random(seed);
        int sword = rand.nextInt(4);
        if(sword == 0) {
            i = new ItemStack(Material.WOOD_SWORD);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.MAINHAND, item));
        } else if(sword == 1) {
            i = new ItemStack(Material.STONE_SWORD);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.MAINHAND, item));
        } else if(sword == 2) {
            i = new ItemStack(Material.IRON_SWORD);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.MAINHAND, item));
        } else if(sword == 3) {
            i = new ItemStack(Material.GOLD_SWORD);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.MAINHAND, item));
        } else if(sword == 4) {
            i = new ItemStack(Material.DIAMOND_SWORD);
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(i);
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(fakePlayer.getId(), EnumItemSlot.MAINHAND, item));
        }
    }

    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        final Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        // Survival always builds a new fake, while adventure builds one only if none is mapped.
        // Creative and spectator are handled below.
        if (event.getNewGameMode().equals(GameMode.SURVIVAL) || (event.getNewGameMode().equals(GameMode.ADVENTURE) && !this.fakePlayers.containsKey(uuid))) {
        	
            MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
            WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
            // The profile gets a random UUID, and its name is the last six characters of another
            // random UUID string: the string is 36 characters long, and substring(30) keeps
            // positions 30 to 35.
            EntityPlayer fakePlayer = new EntityPlayer(nmsServer, nmsWorld, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(nmsWorld));
            Location loc = player.getLocation();
            // The fake keeps the player's x, z, yaw and pitch but sits 8 blocks higher, so a
            // player at y 64 gets a fake at y 72.
            fakePlayer.setLocation(loc.getX(), loc.getY() + 8.0D, loc.getZ(), loc.getYaw(), loc.getPitch());
            if (CheckSettings2.isInvisible(config)) {
                fakePlayer.setInvisible(true);
            }
            PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;

            // Add fake player.
            playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { fakePlayer }));
            // The ADD_PLAYER info packet goes out before the spawn because the client looks up the
            // profile of a named entity in its player list when it spawns the entity.
            playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(fakePlayer));
            // Removing the info after the spawn takes the name out of the tab list while the
            // spawned entity stays.
            if (!CheckSettings2.isShownInTab(config)) {
                playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { fakePlayer }));
            }

            if (!CheckSettings2.isInvisible(config)) {
                this.equipRandomArmor(fakePlayer, playerConnection);
            }

            // This map entry is what onEntityAttack compares attacked entity ids against.
            this.fakePlayers.put(uuid, fakePlayer);
            this.fakeFlags.put(uuid, false);
            return;
        }

        // Teardown happens only when a fake is mapped; otherwise the switch changes nothing here.
        if (event.getNewGameMode().equals(GameMode.CREATIVE) || event.getNewGameMode().equals(GameMode.SPECTATOR)) {
            if (!this.fakePlayers.containsKey(uuid)) {
                return;
            }

            EntityPlayer fakePlayer = (EntityPlayer) this.fakePlayers.get(uuid);
            PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;

            // Remove the fake player
            playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{fakePlayer}));
            // The info removal and the destroy packet together clear both the player-list entry
            // and the entity from the client.
            playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { fakePlayer.getId() }));
            this.fakePlayers.remove(uuid);
            this.fakeFlags.remove(uuid);
        }
    }

    @EventHandler
    public void onEntityAttack(EntityAttackEvent event) {
        // Attacks that are already cancelled are ignored, so a cancelled hit on the fake is never
        // counted.
        if (event.isCancelled()) {
            return;
        }

        Player player = event.getPlayer();
        // Players who hold this permission get no fake and no watch-time update.
        if (player.hasPermission(ChannelNameIncoming.getString(""))) {
            return;
        }

        UUID uuid = player.getUniqueId();
        EntityPlayer fakePlayer;
        if (this.fakePlayers.containsKey(uuid)) {
            fakePlayer = (EntityPlayer) this.fakePlayers.get(uuid);
            // A hit on the fake player is counted, reported and cancelled.
            if (fakePlayer != null && event.getEntityId() == fakePlayer.getId()) {
                // The count starts from 0 when absent, so a first hit stores 1 and passes 1 to the
                // commands and the alert.
                config.violations.put(uuid, config.violations.getOrDefault(uuid, 0L) + 1);
                this.sendKickWarning(player, (long) config.violations.get(uuid));
                AlertSender.send(player, ChannelNameIncoming.getString(""),
                        ChannelNameIncoming.getString(""), (long) config.violations.get(uuid));
                // Cancelling marks the attack event for later handlers, and the hit time then
                // feeds lastHitTimes.
                event.setCancelled(true);
                this.lastHitTimes.put(uuid, System.currentTimeMillis());
                // The violation level rises by one per hit, and the PlayerCheatEvent with
                // KillauraEntity lets other listeners react.
                ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.KillauraEntity, 1L);
                Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(player, CheatType.KillauraEntity));
            }

        } else {
            // A player without a fake gets one built the same way as on a mode change. The
            // creation time is recorded here so that a fake exists from the player's first attack
            // on.
            MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
            WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
            fakePlayer = new EntityPlayer(nmsServer, nmsWorld, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(nmsWorld));
            Location loc = player.getLocation();
            fakePlayer.setLocation(loc.getX(), loc.getY() + 8.0D, loc.getZ(), loc.getYaw(), loc.getPitch());
            if (CheckSettings2.isInvisible(this.config)) {
                fakePlayer.setInvisible(true);
            }
            PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
            playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{fakePlayer}));
            playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(fakePlayer));
            if(!CheckSettings2.isShownInTab(this.config)) {
                playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{fakePlayer}));
            }
            if (!CheckSettings2.isInvisible(this.config)) {
                this.equipRandomArmor(fakePlayer, playerConnection);
            }

            this.fakePlayers.put(uuid, fakePlayer);
            this.fakeFlags.put(uuid, false);
            // lastFakeTimes is written only on this path, not when a mode change creates the fake.
            this.lastFakeTimes.put(uuid, System.currentTimeMillis());
        }
        Entity entity;
        // The lookup runs for every attack that passed the permission check, whether or not the
        // target was the fake. An id with no entity ends the handler without touching watchTimes.
        if ((entity = EntityLookup.findEntity(event.getEntityId())) == null) {
            return;
        }

        // An attack on a player updates watchTimes only if that player is in SessionRegistry,
        // while an attack on any other entity type always does. For example, hitting an
        // unregistered player leaves watchTimes unchanged.
        if (entity.getType().equals(EntityType.PLAYER)) {
            if (SessionRegistry.hasPlayer(((Player) entity).getUniqueId())) {
                this.watchTimes.put(uuid, System.currentTimeMillis());
                return;
            }
        } else {
            this.watchTimes.put(uuid, System.currentTimeMillis());
        }
    }
    
    /**
     * Reads a comma-separated list of command templates, fills in the name, reason and violation
     * count, and runs each entry as the console. runTask schedules the work on the server's main
     * thread.
     */
    public void sendKickWarning(final Player player, final long burst) {
    	final String bannedwords = ChannelNameIncoming.getString("");
    	org.bukkit.Bukkit.getScheduler().runTask(PelriNex.getInstance(), new Runnable() {
 			 @Override
 			public void run() {
 				// Splitting on commas means a single command cannot contain a comma.
 				for(String command : bannedwords.split(",")) {
 					// replaceAll treats each placeholder as a regex and the value as a replacement
 					// string. For example, "/warn %name% %violationcount%" with burst 3 becomes
 					// "warn <player name> 3" once the slash is stripped.
 					command = command.replaceAll("%name%", player.getName())
 		            .replaceAll("%punishmentreason%", ChannelNameIncoming.getString(""))
 		            .replaceAll("%violationcount%", String.valueOf(burst));
 					// dispatchCommand expects a command without a leading slash, so one is
 					// stripped if present, and entries written either way run the same.
 					if (command.startsWith("/")) {
 						command = command.substring(1);
 					}
 					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
 				}
 			}
 		});
    }
}
