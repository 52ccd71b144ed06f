/*
 * Catches players who attack a fake player that only their own client can see. The first
 * qualifying attack builds a server-side EntityPlayer with a random profile, 8 blocks above the
 * player, and sends it over that player's connection alone. A later attack on that entity's id
 * raises the player's violation count, schedules console commands, sends an alert, cancels the
 * attack and fires a PlayerCheatEvent. Game mode changes create or remove the decoy. The six
 * per-player maps are handed to the repeating asynchronous tasks that the constructor starts,
 * through static getters.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerConnection;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class FakePlayerData implements Listener {

	/**
	 * Returns the live map rather than a copy, so the scheduled tasks read and change the same
	 * entries as this listener.
	 */
	public static HashMap getWatchStates(FakePlayerData data) {
	    return data.watchStates;
	 }
	
	  /**
	   * Shared settings: its violations map holds the per-UUID decoy hit counts, and its flags
	   * decide decoy invisibility, tab listing and the FakePlayerTask period.
	   */
	  public final CheckSettings2 settings;
	  
	  /**
	   * No code in this class writes to this map; other code reaches it through getInteractTimes.
	   */
	  private HashMap interactTimes;
	  
	  /**
	   * Holds, per attacker UUID, the epoch-millisecond time of the last attack on a resolvable
	   * entity; a player target counts only if SessionRegistry has it.
	   */
	  private HashMap hitTimes;
	  
	  /**
	   * Holds the millisecond time at which onKillAuraAttack created the player's decoy;
	   * onGameModeChange creates decoys without setting it.
	   */
	  private HashMap spawnTimes;
	  
	  /**
	   * Holds the millisecond time of the player's latest hit on their own decoy.
	   */
	  private HashMap detectTimes;
	  
	  /**
	   * Holds a Boolean per player that has a decoy; this class sets it to false on every creation
	   * and removes it together with the decoy.
	   */
	  private HashMap watchStates;
	  
	  /**
	   * Holds the fake EntityPlayer that each player's client is showing. Whether a key is present
	   * decides whether an attack is checked against the decoy or spawns a new one.
	   */
	  private HashMap decoys;
	  
	  /**
	   * Registers this listener and starts five repeating asynchronous tasks that share this
	   * instance. Their periods are 4, 20, 2 and 40 ticks, plus getIntervalSeconds * 20 ticks for
	   * FakePlayerTask. At 20 ticks per second, an interval of 5 gives a 100-tick period. Each
	   * task first runs after one full period, because its delay equals its period.
	   */
	  public FakePlayerData(CheckSettings2 settings, PelriNex plugin) {
	      this.settings = settings;
	      this.interactTimes = new HashMap();
	      this.detectTimes = new HashMap();
	      this.decoys = new HashMap();
	      this.watchStates = new HashMap();
	      this.hitTimes = new HashMap();
	      this.spawnTimes = new HashMap();
	      plugin.getServer().getPluginManager().registerEvents(this, plugin);
	      plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new ConfigTaskB(this), 4L, 4L);
	      plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new ConfigTaskC(this), 20L, 20L);
	      plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new ConfigTaskD(this), 2L, 2L);
	      plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new ConfigTaskE(this), 40L, 40L);
	      plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new FakePlayerTask(this), (CheckSettings2.getIntervalSeconds(settings) * 20L), (CheckSettings2.getIntervalSeconds(settings) * 20L));
	    }
	  
	   /**
	    * Uses runTask to run ConsoleCommandTask on the main thread at the next tick, passing the
	    * decoded prefix and the current violation count. The commands for that count are looked up
	    * only when the task runs.
	    */
	   public void scheduleCommands(Player p, long violations) {
	    String m = PermissionNodes.decode("");
	    Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, m, violations, p));
	  }
	  
	  public static HashMap getHitTimes(FakePlayerData data) {
	    return data.hitTimes;
	  }
	  
	  public static HashMap getInteractTimes(FakePlayerData data) {
	    return data.interactTimes;
	  }
	  
	  /**
	   * Static entry point so that other code can resend random equipment for an existing decoy
	   * through the private sendRandomArmor.
	   */
	  public static void equipDecoy(FakePlayerData data, EntityPlayer entityPlayer, PlayerConnection playerConnection)
	  {
	    data.sendRandomArmor(entityPlayer, playerConnection);
	  }

	  // Sends a random helmet, chestplate, leggings, boots and sword to the client for the decoy (slots 4..0)
	  private void sendRandomArmor(EntityPlayer entityPlayer, PlayerConnection pc)
	  {
	    // Each branch sends a PacketPlayOutEntityEquipment for the decoy's entity id over this one
	    // connection, so neither the server nor other players ever hold these items.
	    int n = new Random(System.nanoTime()).nextInt(4);
	    if (n == 0)
	    {
	      // asNMSCopy converts the Bukkit stack into the server-internal ItemStack that the packet
	      // constructor takes.
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.LEATHER_HELMET));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 4, craftStack));
	    } else if (n == 1)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_HELMET));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 4, craftStack));
	    } else if (n == 2)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.CHAINMAIL_HELMET));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 4, craftStack));
	    } else if (n == 3)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_HELMET));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 4, craftStack));
	    } else if (n == 4)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.DIAMOND_HELMET));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 4, craftStack));
	     }
	    
	     // Every slot draws its index from a new Random seeded with nanoTime, so each piece is
	     // chosen separately from the others.
	     int x = new Random(System.nanoTime()).nextInt(4);
	     if (x == 0)
	     {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.LEATHER_CHESTPLATE));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 3, craftStack));
	     } else if (x ==  1)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_CHESTPLATE));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 3, craftStack));
	     } else if (x == 2)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 3, craftStack));
	     } else if (x == 3)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_CHESTPLATE));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 3, craftStack));
	     } else if (x == 4)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.DIAMOND_CHESTPLATE));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 3, craftStack));
	      }
	    
	    int legs = new Random(System.nanoTime()).nextInt(4);
	    if (legs == 0)
	    {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.LEATHER_LEGGINGS));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 2, craftStack));
	    } else if (legs == 1)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_LEGGINGS));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 2, craftStack));
	    } else if (legs == 2)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.CHAINMAIL_LEGGINGS));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 2, craftStack));
	    } else if (legs == 3)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_LEGGINGS));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 2, craftStack));
	    } else if (legs == 4)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.DIAMOND_LEGGINGS));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 2, craftStack));
	     }
	    
	     int y = new Random(System.nanoTime()).nextInt(4);
	     if (y == 0)
	     {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.LEATHER_BOOTS));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 1, craftStack));
	     }  else if (y == 1)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_BOOTS));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 1, craftStack));
	     }  else if (y ==  2)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.CHAINMAIL_BOOTS));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 1, craftStack));
	     }  else if (y == 3)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_BOOTS));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 1, craftStack));
	     }  else if (y == 4)  {
	       net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.DIAMOND_BOOTS));
	      
	       pc.sendPacket(new PacketPlayOutEntityEquipment(
	         entityPlayer.getId(), 1, craftStack));
	     } 
	    
	    // Slot 0 is the held item, so the decoy shows one of the swords in hand.
	    int z = new Random(System.nanoTime()).nextInt(4);
	    if (z == 0)
	    {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.WOOD_SWORD));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 0, craftStack));
	    } else if (z == 1)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.STONE_SWORD));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 0, craftStack));
	    } else if (z == 2)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_SWORD));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 0, craftStack));
	    } else if (z == 3)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_SWORD));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 0, craftStack));
	    } else if (z == 4)  {
	      net.minecraft.server.v1_8_R1.ItemStack craftStack = CraftItemStack.asNMSCopy(new ItemStack(Material.DIAMOND_SWORD));
	     
	      pc.sendPacket(new PacketPlayOutEntityEquipment(
	        entityPlayer.getId(), 0, craftStack));
	      }
	 }
	
	  public static CheckSettings2 getSettings(FakePlayerData data) {
	    return data.settings;
	  }
	
	  /**
	   * Runs on every attack a player makes. It either checks the attack against the player's
	   * decoy or creates that decoy, then records the hit time.
	   */
	  @EventHandler
	  public void onKillAuraAttack(EntityAttackEvent event) {
	    // Attacks that are already cancelled are skipped, so they neither count as violations nor
	    // create a decoy.
	    if (event.isCancelled()) {
	      return;
	    }
	    Player p = event.getPlayer();
	    // Players with the decoded permission skip the whole check, including hit-time tracking.
	    if (p.hasPermission(PermissionNodes.decode("")))
	    {
	      return;
	    }
	    EntityAttackEvent e = event;
	    UUID uuid = p.getUniqueId();
	    // A player who already has a decoy gets the attacked id compared with it. A player without
	    // one gets a decoy instead, so the first attack only sets the trap and never counts.
	    if (this.decoys.containsKey(uuid)) {
	      EntityPlayer ep = (EntityPlayer)this.decoys.get(uuid);
	      // Hitting the decoy counts as a violation
	      if (ep != null && e.getEntityId() == ep.getId()) {
	        // Counts start at 1 and rise by one per decoy hit: with no entry the first hit stores
	        // 1, and a third hit stores 3. That same count selects the command set in
	        // scheduleCommands and appears in the alert.
	        if (this.settings.violations.containsKey(uuid)) {
	          this.settings.violations.put(uuid, this.settings.violations.get(uuid) + 1L);
	        } else {
	          this.settings.violations.put(uuid, 1L);
	        }
	        scheduleCommands(p, this.settings.violations.get(uuid));
	        AlertSender.send(p, PermissionNodes.decode(""), PermissionNodes.decode(""), this.settings.violations.get(uuid));
	        // The attack is cancelled but the decoy stays in place, so each further hit adds
	        // another violation.
	        event.setCancelled(true);
	        this.detectTimes.put(uuid, Long.valueOf(System.currentTimeMillis()));
	        // Also records one level of CheatType.KillauraEntity through the API and announces a
	        // PlayerCheatEvent for other listeners.
	        ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.KillauraEntity, 1L);
	        Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(p, CheatType.KillauraEntity));
	      }
	    } else {
	      // The EntityPlayer constructor needs the server-internal server and world handles, which
	      // come from the CraftBukkit wrappers.
	      MinecraftServer minecraftServer = ((CraftServer)Bukkit.getServer()).getServer();
	      WorldServer worldServer = ((CraftWorld)p.getWorld()).getHandle();
	      // The profile gets a random UUID, and its name is the substring from index 30 of another
	      // random UUID string: a 36-character UUID string leaves 6 characters.
	      EntityPlayer entityPlayer = new EntityPlayer(minecraftServer, worldServer, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(worldServer));
	
	      // Decoy is placed 8 blocks above the player, only visible to that player's client
	      entityPlayer.setLocation(p.getLocation().getX(), p.getLocation().getY() + 8.0D, p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
	      if (CheckSettings2.isInvisible(this.settings)) {
	        entityPlayer.setInvisible(true);
	      }
	      PlayerConnection playerConnection = ((CraftPlayer)p).getHandle().playerConnection;
	      // ADD_PLAYER goes before the spawn packet so that the client has the profile when it
	      // spawns the named entity. The optional REMOVE_PLAYER afterwards drops the entry from
	      // the tab list while the spawned entity stays.
	      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { entityPlayer }));
	      playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
	      if (!CheckSettings2.isShownInTab(this.settings)) {
	        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { entityPlayer }));
	      }
	      // Armor and a sword are sent only when the decoy is visible.
	      if (!CheckSettings2.isInvisible(this.settings)) {
	        sendRandomArmor(entityPlayer, playerConnection);
	      }
	      // Storing the decoy sends later attacks down the detection branch. Its watch state
	      // starts false and its spawn time is recorded.
	      this.decoys.put(uuid, entityPlayer);
	      this.watchStates.put(uuid, Boolean.valueOf(false));
	      this.spawnTimes.put(uuid, Long.valueOf(System.currentTimeMillis()));
	    }
	    
	    // Reached after either branch, including a decoy hit whose event was just cancelled. The
	    // hit time is stored only when the attacked id resolves to an entity.
	    Entity damaged = EntityLookup.findEntity(e.getEntityId());
	    if (damaged == null) {
	      return;
	    }
	    if (damaged.getType().equals(EntityType.PLAYER)) {
	      if (SessionRegistry.hasPlayer(((Player)damaged).getUniqueId())) {
	        this.hitTimes.put(uuid, Long.valueOf(System.currentTimeMillis()));
	      }
	    } else {
	      this.hitTimes.put(uuid, Long.valueOf(System.currentTimeMillis()));
	    }
	  }
	  
	  /**
	   * Because && binds tighter than ||, switching to SURVIVAL always builds a new decoy and
	   * overwrites any stored entry. ADVENTURE builds one only when none is stored.
	   */
	  @EventHandler
	  public void onGameModeChange(PlayerGameModeChangeEvent event) {
	    Player p = event.getPlayer();
	    UUID uuid = p.getUniqueId();
	    if ((event.getNewGameMode().equals(GameMode.SURVIVAL)) || ((event.getNewGameMode().equals(GameMode.ADVENTURE)) && (!this.decoys.containsKey(uuid))))      
	    {
	      MinecraftServer minecraftServer = ((CraftServer)Bukkit.getServer()).getServer();
	      WorldServer worldServer = ((CraftWorld)p.getWorld()).getHandle();
	      EntityPlayer entityPlayer = new EntityPlayer(minecraftServer, worldServer, new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30)), new PlayerInteractManager(worldServer));
	      
	      
	      // Uses the same placement, invisibility, tab and armor rules as onKillAuraAttack, but
	      // spawnTimes is not updated here.
	      entityPlayer.setLocation(p.getLocation().getX(), p.getLocation().getY() + 8.0D, p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
	      if (CheckSettings2.isInvisible(this.settings)) {
	        entityPlayer.setInvisible(true);
	      }
	      PlayerConnection playerConnection = ((CraftPlayer)p).getHandle().playerConnection;
	      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { entityPlayer }));
	      
	      
	      playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
	      if (!CheckSettings2.isShownInTab(this.settings)) {
	        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { entityPlayer }));
	      }
	      if (!CheckSettings2.isInvisible(this.settings)) {
	        sendRandomArmor(entityPlayer, playerConnection);
	      }
	      this.decoys.put(uuid, entityPlayer);
	      this.watchStates.put(uuid, Boolean.valueOf(false));
	    }
	    else if ((event.getNewGameMode().equals(GameMode.CREATIVE)) || (event.getNewGameMode().equals(GameMode.SPECTATOR)))
	      if (this.decoys.containsKey(uuid))
	      {
	        // On a switch to creative or spectator, the decoy is removed from the client's player
	        // list and destroyed by id. It is then dropped from decoys and watchStates; its
	        // entries in spawnTimes, detectTimes and hitTimes are kept.
	        EntityPlayer ep = (EntityPlayer)this.decoys.get(uuid);
	        PlayerConnection playerConnection = ((CraftPlayer)p).getHandle().playerConnection;
	        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { ep }));
	        playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { ep.getId() }));
	        this.decoys.remove(uuid);
	        this.watchStates.remove(uuid);
	      }
	 }
	 
	  /**
	   * Like the other static accessors, these return the live maps that the scheduled tasks share
	   * with this listener.
	   */
	  public static HashMap getDetectTimes(FakePlayerData data) {
	    return data.detectTimes;
	  }
	  
	  public static HashMap getSpawnTimes(FakePlayerData data) {
	    return data.spawnTimes;
	  }
	  
	  public static HashMap getDecoys(FakePlayerData data) {
	    return data.decoys;
	  }
	}
