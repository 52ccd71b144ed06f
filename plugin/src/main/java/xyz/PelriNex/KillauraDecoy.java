/*
 * Catches attacks aimed at a decoy: each player can get a fake player that exists only as packets
 * sent to that player, eight blocks above their position. Any uncancelled attack that lands on
 * that decoy's entity id counts as a violation. A decoy is created when the player switches to
 * survival, or to adventure without one, or on their first checked attack if none exists yet. It
 * is removed when they switch to creative or spectator. All per-player state lives in UUID-keyed
 * maps, which five repeating asynchronous tasks built in the constructor reach through the static
 * accessors.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.EnumItemSlot;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_9_R1.PlayerConnection;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/**
 * Registered as a Bukkit listener by its own constructor, so creating an instance is enough to
 * activate it; create only one, or events and tasks run twice.
 */
public class KillauraDecoy implements Listener {

    /**
     * Source of the invisible, tab-list and interval switches, and holder of the per-player
     * violations map updated on decoy hits.
     */
    public final CheckSettings2 config;
    /**
     * Player UUID to that player's decoy EntityPlayer; an entry here means a decoy has been sent
     * to that player's client.
     */
    private HashMap fakePlayers;
    /**
     * Player UUID to a Boolean that is set to false whenever a decoy is stored, and removed
     * together with the decoy.
     */
    private HashMap invisibleFlags;
    /**
     * Player UUID to the time in milliseconds of the player's last attack on a non-player entity
     * or on a player known to SessionRegistry.
     */
    private HashMap counters;
    /**
     * Player UUID to the time in milliseconds when a decoy was created from the attack handler;
     * the game-mode path does not record a time.
     */
    private HashMap spawnTimes;
    /**
     * Created empty here and handed to the scheduled tasks only through getPendingTimes.
     */
    private HashMap pendingTimes;
    /**
     * Player UUID to the time in milliseconds of the most recent attack that hit the decoy.
     */
    private HashMap lastHitTimes;

    /**
     * All maps must exist before the listener and tasks are registered, because events and tasks
     * may read them as soon as registration returns.
     */
    public KillauraDecoy(CheckSettings2 config, PelriNex plugin) {
        this.config = config;
        this.pendingTimes = new HashMap();
        this.spawnTimes = new HashMap();
        this.invisibleFlags = new HashMap();
        this.fakePlayers = new HashMap();
        this.counters = new HashMap();
        this.lastHitTimes = new HashMap();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // Periods are in server ticks at 20 per second: this task runs every 4 ticks (five times a
        // second), and the ones below run every second, every 2 ticks and every 2 seconds.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new AnimationTask(this), 4L, 4L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new PingUpdateTask(this), 20L, 20L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new HitCheckTask(this), 2L, 2L);
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new CleanupTask(this), 40L, 40L);
        // The interval setting is in seconds, so it is multiplied by 20 ticks; for example, 30
        // seconds gives a delay and period of 600 ticks.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new PeriodicTask(this), CheckSettings2.getIntervalSeconds(config) * 20L, CheckSettings2.getIntervalSeconds(config) * 20L);
    }

    /**
     * Sends one equipment packet per slot (head, chest, legs, feet, main hand) to the given
     * connection only, so only that client sees the gear. Nothing is stored on the server-side
     * entity.
     */
    private void equipRandomArmor(EntityPlayer nmsPlayer, PlayerConnection playerConnection) {
        // A new Random is seeded from System.nanoTime for each slot, so each slot's pick is
        // independent of the others.
        Random random = new Random(System.nanoTime());
        // nextInt(4) returns 0 to 3; in every slot, 0 maps to leather or wood, 1 to iron or stone,
        // 2 to chainmail or iron, and 3 to gold.
        int number = random.nextInt(4);

        if (number == 0) {
            ItemStack bukkitItem = new ItemStack(Material.LEATHER_HELMET);
            // Equipment packets carry server-side items, so the Bukkit stack is converted with
            // asNMSCopy first.
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            // The packet targets the decoy's entity id, which must match the id used in the spawn
            // packet or the client ignores it.
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.HEAD, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 1) {
            ItemStack bukkitItem = new ItemStack(Material.IRON_HELMET);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.HEAD, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 2) {
            ItemStack bukkitItem = new ItemStack(Material.CHAINMAIL_HELMET);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.HEAD, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 3) {
            ItemStack bukkitItem = new ItemStack(Material.GOLD_HELMET);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.HEAD, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 4) {
            ItemStack bukkitItem = new ItemStack(Material.DIAMOND_HELMET);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.HEAD, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        }

        random = new Random(System.nanoTime());
        number = random.nextInt(4);

        if (number == 0) {
            ItemStack bukkitItem = new ItemStack(Material.LEATHER_CHESTPLATE);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.CHEST, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 1) {
            ItemStack bukkitItem = new ItemStack(Material.IRON_CHESTPLATE);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.CHEST, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 2) {
            ItemStack bukkitItem = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.CHEST, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 3) {
            ItemStack bukkitItem = new ItemStack(Material.GOLD_CHESTPLATE);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.CHEST, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 4) {
            ItemStack bukkitItem = new ItemStack(Material.DIAMOND_CHESTPLATE);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.CHEST, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        }

        random = new Random(System.nanoTime());
        number = random.nextInt(4);

        if (number == 0) {
            ItemStack bukkitItem = new ItemStack(Material.LEATHER_LEGGINGS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.LEGS, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 1) {
            ItemStack bukkitItem = new ItemStack(Material.IRON_LEGGINGS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.LEGS, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 2) {
            ItemStack bukkitItem = new ItemStack(Material.CHAINMAIL_LEGGINGS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.LEGS, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 3) {
            ItemStack bukkitItem = new ItemStack(Material.GOLD_LEGGINGS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.LEGS, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 4) {
            ItemStack bukkitItem = new ItemStack(Material.DIAMOND_LEGGINGS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.LEGS, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        }

        random = new Random(System.nanoTime());
        number = random.nextInt(4);

        if (number == 0) {
            ItemStack bukkitItem = new ItemStack(Material.LEATHER_BOOTS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.FEET, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 1) {
            ItemStack bukkitItem = new ItemStack(Material.IRON_BOOTS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.FEET, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 2) {
            ItemStack bukkitItem = new ItemStack(Material.CHAINMAIL_BOOTS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.FEET, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 3) {
            ItemStack bukkitItem = new ItemStack(Material.GOLD_BOOTS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.FEET, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 4) {
            ItemStack bukkitItem = new ItemStack(Material.DIAMOND_BOOTS);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.FEET, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        }

        // Same pattern for the held item, but with swords instead of armor in the main-hand slot.
        random = new Random(System.nanoTime());
        number = random.nextInt(4);

        if (number == 0) {
            ItemStack bukkitItem = new ItemStack(Material.WOOD_SWORD);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.MAINHAND, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 1) {
            ItemStack bukkitItem = new ItemStack(Material.STONE_SWORD);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.MAINHAND, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 2) {
            ItemStack bukkitItem = new ItemStack(Material.IRON_SWORD);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.MAINHAND, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 3) {
            ItemStack bukkitItem = new ItemStack(Material.GOLD_SWORD);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.MAINHAND, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        } else if (number == 4) {
            ItemStack bukkitItem = new ItemStack(Material.DIAMOND_SWORD);
            net.minecraft.server.v1_9_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(bukkitItem);
            PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(nmsPlayer.getId(), EnumItemSlot.MAINHAND, nmsItem);
            playerConnection.sendPacket(equipmentPacket);
        }
    }

    /**
     * Game-mode changes decide whether a player should have a decoy: survival always spawns one,
     * adventure spawns one only if none is stored, and creative or spectator tears down an
     * existing one.
     */
    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // In survival the containsKey guard does not apply, so an existing map entry is replaced
        // by the new decoy.
        if (event.getNewGameMode().equals(GameMode.SURVIVAL) || (event.getNewGameMode().equals(GameMode.ADVENTURE) && !this.fakePlayers.containsKey(uuid))) {
            // Spawn a fake player above the player, visible only to that player
            MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
            WorldServer world = ((CraftWorld)player.getWorld()).getHandle();
            // The profile name is the last six characters of a random UUID string (36 characters,
            // substring from index 30), so each decoy gets a fresh random id and name.
            EntityPlayer nmsPlayer = new EntityPlayer(server, world, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(world));
            // Placed 8 blocks above the player with the player's own yaw and pitch; for example, a
            // player at Y 64 gets a decoy at Y 72.
            nmsPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());

            if (CheckSettings2.isInvisible(this.config)) {
                nmsPlayer.setInvisible(true);
            }

            // Every packet goes through this one connection, so no other client learns about the
            // decoy.
            PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
            // The client needs the player-info entry before the spawn packet, because rendering a
            // named entity looks up its profile; sending the spawn first would leave it
            // unrendered.
            PacketPlayOutPlayerInfo addPacket = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{nmsPlayer});
            playerConnection.sendPacket(addPacket);

            PacketPlayOutNamedEntitySpawn spawnPacket = new PacketPlayOutNamedEntitySpawn(nmsPlayer);
            playerConnection.sendPacket(spawnPacket);

            // Removing the info entry after the spawn hides the decoy from the tab list while the
            // already spawned entity stays in the world.
            if (!CheckSettings2.isShownInTab(this.config)) {
                PacketPlayOutPlayerInfo removePacket = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{nmsPlayer});
                playerConnection.sendPacket(removePacket);
            }

            // Gear is sent only to visible decoys; an invisible decoy gets no equipment packets.
            if (!CheckSettings2.isInvisible(this.config)) {
                this.equipRandomArmor(nmsPlayer, playerConnection);
            }

            this.fakePlayers.put(uuid, nmsPlayer);
            this.invisibleFlags.put(uuid, false);
        } else if ((event.getNewGameMode().equals(GameMode.CREATIVE) || event.getNewGameMode().equals(GameMode.SPECTATOR)) && this.fakePlayers.containsKey(uuid)) {
            EntityPlayer nmsPlayer = (EntityPlayer)this.fakePlayers.get(uuid);
            PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;

            // Tab-list entry and entity are both removed on the client; sending a REMOVE_PLAYER
            // when the entry was already removed at spawn is harmless to the client.
            PacketPlayOutPlayerInfo removePacket = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{nmsPlayer});
            playerConnection.sendPacket(removePacket);

            PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(new int[]{nmsPlayer.getId()});
            playerConnection.sendPacket(destroyPacket);

            // The map entries are dropped last, so a later survival or adventure switch can spawn
            // a fresh decoy.
            this.fakePlayers.remove(uuid);
            this.invisibleFlags.remove(uuid);
        }
    }

    /**
     * Handles each reported attack: counts a hit on this player's decoy as a violation, lazily
     * spawns a decoy if the player has none, and then records when the player last attacked a real
     * target.
     */
    @EventHandler
    public void onKillAura(EntityAttackEvent event) {
        // Attacks already cancelled by other handlers are neither counted nor used to spawn a
        // decoy.
        if (event.isCancelled()) {
            return;
        }

        Player player = event.getPlayer();

        // Players holding the permission named by TextKeys skip the whole check, including decoy
        // creation and the counters timestamp.
        if (player.hasPermission(TextKeys.get(""))) {
            return;
        }

        UUID uuid = player.getUniqueId();

        if (this.fakePlayers.containsKey(uuid)) {
            EntityPlayer nmsPlayer = (EntityPlayer)this.fakePlayers.get(uuid);

            // Attacking the fake player counts as a kill aura hit
            if (nmsPlayer != null && event.getEntityId() == nmsPlayer.getId()) {
                // The count starts at 1 on the first hit and adds one per hit after that: first
                // hit gives 1, second gives 2, and so on. The updated value is then used for the
                // message and the alert.
                if (this.config.violations.containsKey(uuid)) {
                    this.config.violations.put(uuid, this.config.violations.get(uuid) + 1L);
                } else {
                    this.config.violations.put(uuid, (long) 1);
                }

                this.sendHitMessage(player, this.config.violations.get(uuid));
                AlertSender.send(player, StringTable.get(""), TextKeys.get(""), this.config.violations.get(uuid));
                // Cancelling the event prevents the hit from being processed further as a normal
                // attack.
                event.setCancelled(true);
                this.lastHitTimes.put(uuid, System.currentTimeMillis());
                // Separate from the config's violations map: this adds one level under
                // CheatType.KillauraEntity in ViolationTracker, then announces the detection to
                // other listeners through PlayerCheatEvent.
                ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.KillauraEntity, 1L);
                Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(player, CheatType.KillauraEntity));
            }
        } else {
            // Same spawn sequence as the survival or adventure branch of onGameModeChange,
            // triggered here by the first checked attack from a player without a decoy.
            MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
            WorldServer world = ((CraftWorld)player.getWorld()).getHandle();
            EntityPlayer nmsPlayer = new EntityPlayer(server, world, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(world));
            nmsPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());

            if (CheckSettings2.isInvisible(this.config)) {
                nmsPlayer.setInvisible(true);
            }

            PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;

            PacketPlayOutPlayerInfo addPacket = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{nmsPlayer});
            playerConnection.sendPacket(addPacket);

            PacketPlayOutNamedEntitySpawn spawnPacket = new PacketPlayOutNamedEntitySpawn(nmsPlayer);
            playerConnection.sendPacket(spawnPacket);

            if (!CheckSettings2.isShownInTab(this.config)) {
                PacketPlayOutPlayerInfo removePacket = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{nmsPlayer});
                playerConnection.sendPacket(removePacket);
            }

            if (!CheckSettings2.isInvisible(this.config)) {
                this.equipRandomArmor(nmsPlayer, playerConnection);
            }

            this.fakePlayers.put(uuid, nmsPlayer);
            this.invisibleFlags.put(uuid, false);
            // Only this path records a spawn time, so spawnTimes has no entry for decoys created
            // from a game-mode change.
            this.spawnTimes.put(uuid, System.currentTimeMillis());
        }

        // The attacked entity is resolved by id after decoy handling, so this step runs for decoy
        // hits, for spawn attacks and for ordinary attacks alike.
        Entity entity = EntityLookup.findEntity(event.getEntityId());

        if (entity != null) {
            // A player target only updates the timestamp if SessionRegistry knows that player's
            // UUID; any other player target leaves counters unchanged.
            if (entity.getType().equals(EntityType.PLAYER)) {
                if (SessionRegistry.hasPlayer(((Player)entity).getUniqueId())) {
                    this.counters.put(uuid, System.currentTimeMillis());
                    return;
                }
            } else {
                this.counters.put(uuid, System.currentTimeMillis());
            }
        }
    }

    /**
     * Looks up the message text from StringTable and defers the work to a ConsoleCommandTask.
     * runTask schedules it on the main server thread, so its effects happen on a later tick, not
     * inside the event.
     */
    public void sendHitMessage(Player player, long hits) {
        String message = StringTable.get("");
        Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, message, hits, player));
    }

    /**
     * These accessors return the live maps, not copies, so the scheduled tasks share and change
     * the same state as the event handlers.
     */
    public static HashMap getFakePlayers(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.fakePlayers;
    }

    public static HashMap getInvisibleFlags(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.invisibleFlags;
    }

    public static HashMap getCounters(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.counters;
    }

    public static HashMap getSpawnTimes(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.spawnTimes;
    }

    public static HashMap getPendingTimes(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.pendingTimes;
    }

    public static CheckSettings2 getConfig(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.config;
    }

    public static HashMap getLastHitTimes(KillauraDecoy fakePlayerAuraHandler) {
        return fakePlayerAuraHandler.lastHitTimes;
    }

    /**
     * Lets the scheduled tasks resend random gear to a decoy through the private method; each call
     * sends a new random pick per slot.
     */
    public static void equipRandomArmorStatic(KillauraDecoy fakePlayerAuraHandler, EntityPlayer nmsPlayer, PlayerConnection playerConnection) {
        fakePlayerAuraHandler.equipRandomArmor(nmsPlayer, playerConnection);
    }
}
