/*
 * Flags survival and adventure players who break blocks faster than an expected time derived from
 * block hardness, the held tool and its Efficiency level. onBlockBreak asks getBreakTime for the
 * expected time, compares it with the gap since that player's previous break, and moves per-player
 * counters held in several UUID-keyed maps. Enough fast breaks add a violation and fire a
 * PlayerCheatEvent; past the configured limit they also cancel the break, send an alert and run
 * punishPlayer. lastBreakTimes is rewritten at the end of every break that passes the early exits.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class FastBreakCheck extends Check implements Listener {

	/**
	 * Millisecond timestamp of each player's previous checked break; the gap to it is the measured
	 * break time.
	 */
	private HashMap<UUID, Long> lastBreakTimes;
	
	/**
	 * Fast breaks after a first flag; a value above 1 with the previous break under 10 seconds ago
	 * gives another flag at the top of onBlockBreak.
	 */
	private HashMap<UUID, Integer> fastStreaks = new HashMap<UUID, Integer>();
	
	/**
	 * Toggle that lets only every second normal-speed break decay fastCounts and fastStreaks.
	 */
	private HashMap<UUID, Boolean> wasFast;
	/**
	 * Fast breaks not yet part of a streak; reaching 2 raises a flag and resets it to 0.
	 */
	private HashMap<UUID, Integer> fastCounts;
	
	/**
	 * Flags per player compared with violationLimit; once it is above the limit and cancelEvents
	 * is false, it stops growing and each further flag cancels and punishes.
	 */
	private HashMap<UUID, Integer> violationCounts;

	private boolean cancelEvents;
	
	private long maxPing; // if the player's ping is above this limit then there is no checking
	
	private double minTps; // if the server TPS is below this limit then there is no checking
	
	private long violationLimit;
	
	// tools that break their matching block faster than the tool speed table says
	private boolean isWebBreak(ItemStack item, Material blockType){
		
		// The map is rebuilt on each call, and each tool key maps to the one block it counts as a
		// match, so shears only match wool and the four swords only match cobweb.
		HashMap<Material, Material> toolBlocks = new HashMap<Material, Material>();
		toolBlocks.put(Material.SHEARS, Material.WOOL);
		toolBlocks.put(Material.IRON_SWORD, Material.WEB);
		toolBlocks.put(Material.DIAMOND_SWORD, Material.WEB);
		toolBlocks.put(Material.STONE_SWORD, Material.WEB);
		toolBlocks.put(Material.WOOD_SWORD, Material.WEB);
		Iterator<Material> w = toolBlocks.keySet().iterator();
		while (w.hasNext()){
			Material barrelEntry = w.next();
			if (item.getType() == barrelEntry){
				if (toolBlocks.get(barrelEntry) == blockType){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public void punishPlayer(Player player, long count) {
		
		String s = PermissionNodes.decode("");

		// runTask runs ConsoleCommandTask on the server thread on a later tick, passing this
		// check, the command text, the violation count and the player.
		Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, s, count, player));
		
	}
	
	private long getBreakTime(ItemStack item, Material blockType, Block block) {
		
		// Fragile blocks and shears on leaves get 0, which onBlockBreak treats as having no
		// expectation and so skips the speed comparison.
		if ((!isFragileBlock(blockType)) && (!((item.getType() == Material.SHEARS) && (blockType == Material.LEAVES)))){
		
		double hardness = BlockUtil.getHandler().getBlockFloat(block);;
		double speedMultiplier = ToolSpeedTable.getSpeedMultiplier(item.getType());
        
        double effectiveHardness = 0.1;
        
        // Example: a hardness of 1.5 with a multiplier of 1.0 gives round(1.5 * 1.0 * 0.1 * 10000)
        // = 1500 ms.
        long expectedBreakTime = Math.round((hardness * speedMultiplier * effectiveHardness) * 10000L);
        
        long enchantLevel = (long)item.getEnchantmentLevel(Enchantment.DIG_SPEED);
        // Efficiency divides by the level squared plus one, using long division, so level 2 turns
        // 1500 into 1500 / 5 = 300.
        if (enchantLevel > 0){
        	expectedBreakTime = expectedBreakTime / ((enchantLevel * enchantLevel) + 1);
        }
        
        // The clamp to 0..25000 ms comes before the web halving, so a matching tool never expects
        // more than 12500.
        if (expectedBreakTime > 25000){
        	expectedBreakTime = 25000;
        }
        if (expectedBreakTime < 0){
        	expectedBreakTime = 0;
        }
        
        if (isWebBreak(item, blockType) == true){
        	
        	expectedBreakTime = expectedBreakTime / 2;
        }
        
        
        return expectedBreakTime;
        
		} else {
			
			return 0L;
			
		}
        
	}
	
	@EventHandler public void onBlockBreak(BlockBreakEvent event){
		
		Player player = event.getPlayer();
		
		// The exempt permission, a server below minTps, a ping above maxPing and any game mode
		// other than survival or adventure each end the handler before any map changes.
		if (player.hasPermission(LocaleStrings.decode(""))){
			return;
		}
		
		if (TpsMonitor.getTps() < minTps){
			return;
		}
		if (BlockUtil.getPing(player) > maxPing){
			return;
		}
		
		if ((!player.getGameMode().equals(GameMode.SURVIVAL)) && (!player.getGameMode().equals(GameMode.ADVENTURE))){
			return;
		}
		
		
		
		UUID playerUUID = player.getUniqueId();
		
		Block blockBroken = event.getBlock();
		Material blockMaterial = blockBroken.getType();
		ItemStack itemHeld = player.getItemInHand();
		
		long breakTime = getBreakTime(itemHeld, blockMaterial, blockBroken);
		
		// The first checked break only seeds the streak at 0; later breaks measure the gap from
		// the previous break's timestamp, which has not been updated yet at this point.
		if (fastStreaks.containsKey(playerUUID) == false){
			
			fastStreaks.put(playerUUID, 0);
			
		} else {
			Long breakTimeDiff = System.currentTimeMillis() - lastBreakTimes.get(playerUUID);
			
			// A streak above 1 within 10 seconds flags again. Updating lastBreakTimes here makes
			// blockTime below usually 0, which skips the lower comparison for this same break.
			if ((fastStreaks.get(playerUUID) > 1) && (breakTimeDiff < 10000)){
				
				lastBreakTimes.put(playerUUID, System.currentTimeMillis());
				fastStreaks.put(playerUUID, 0);
				if (violations.containsKey(playerUUID) == true){
					violations.put(playerUUID, violations.get(playerUUID) + 1L);
				} else {
					violations.put(playerUUID, 1L);
				}
				
				ViolationTracker.getAPI().addViolationLevel(playerUUID, CheatType.FastBreak, 1L);
				Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(player, CheatType.FastBreak));
				
				if (violationCounts.containsKey(playerUUID) == true){
					// Past violationLimit with cancelEvents false, the break is cancelled and
					// punishPlayer and AlertSender receive the total violation count; otherwise
					// the count grows by one.
					if ((cancelEvents == false) && (violationCounts.get(playerUUID) > violationLimit)){
						
						event.setCancelled(true);
						
						punishPlayer(player, violations.get(playerUUID));
						AlertSender.send(player, PermissionNodes.decode(""), LocaleStrings.decode(""), violations.get(playerUUID));
						
					} else {
						violationCounts.put(playerUUID, violationCounts.get(playerUUID)+1);
					}
				} else {
					violationCounts.put(playerUUID, 1);
				}
			} else {
				// A gap of over 10 seconds clears a running streak.
				if ((fastStreaks.get(playerUUID) > 0) && (breakTimeDiff > 10000)){
					fastStreaks.put(playerUUID, 0);
				}
			}
					
		}
		
		// If either map lacks the player, the missing entry is seeded and no speed comparison
		// happens on this break.
		if (fastCounts.containsKey(playerUUID) == false || lastBreakTimes.containsKey(playerUUID) == false){
			
			if (!lastBreakTimes.containsKey(playerUUID)){
				lastBreakTimes.put(playerUUID, System.currentTimeMillis());
			}
			
			if (!fastCounts.containsKey(playerUUID)){
				fastCounts.put(playerUUID, 0);
			}
			
		} else {
			
			Long blockTime = System.currentTimeMillis() - lastBreakTimes.get(playerUUID);
			
			// An expected time of zero (fragile block) or a zero gap skips the comparison.
			if (blockTime != 0 && breakTime != 0){
			
			if (blockTime < breakTime){

				// A fast break extends a running streak and otherwise counts toward fastCounts; it
				// also rearms wasFast so that the decay pattern restarts.
				if (fastStreaks.containsKey(playerUUID) && (fastStreaks.get(playerUUID) > 0)){
					fastStreaks.put(playerUUID, fastStreaks.get(playerUUID) + 1);
				} else {
					fastCounts.put(playerUUID, fastCounts.get(playerUUID) + 1);
				}
				
				wasFast.put(playerUUID, false);
				
				}
			
			
			// Trace: two fast breaks raise fastCounts to 1 and then 2, which flags, resets it to 0
			// and sets the streak to 1; the next fast break makes the streak 2, and the following
			// break within 10 seconds flags at the top.
			if ((fastCounts.get(playerUUID) >= 2) && (blockTime < breakTime)){
				
				fastCounts.put(playerUUID, 0);
				fastStreaks.put(playerUUID, fastStreaks.get(playerUUID) + 1);
				
				if (violations.containsKey(playerUUID) == true){
					violations.put(playerUUID, violations.get(playerUUID) + 1L);
				} else {
					violations.put(playerUUID, 1L);
				}
				
				ViolationTracker.getAPI().addViolationLevel(playerUUID, CheatType.FastBreak, 1L);
				Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(player, CheatType.FastBreak));
				
				if (violationCounts.containsKey(playerUUID) == true){
					if ((cancelEvents == false) && (violationCounts.get(playerUUID) > violationLimit)){
						
						event.setCancelled(true);
						
						punishPlayer(player, violations.get(playerUUID));
						AlertSender.send(player, PermissionNodes.decode(""), LocaleStrings.decode(""), violations.get(playerUUID));
						
					} else {
						violationCounts.put(playerUUID, violationCounts.get(playerUUID)+1);
					}
				} else {
					violationCounts.put(playerUUID, 1);
				}
				
			} else if ((fastCounts.get(playerUUID) >= 2) || (fastStreaks.get(playerUUID) > 0)){
				// a normal-speed break after fast ones slowly decays the counters
				if ((wasFast.containsKey(playerUUID) == false) || (wasFast.get(playerUUID) == false)){
					// The first normal-speed break only sets the toggle; the second decrements
					// fastCounts and any positive streak, then clears the toggle.
					wasFast.put(playerUUID, true);
				} else {
					fastCounts.put(playerUUID, fastCounts.get(playerUUID) - 1);
					if (fastStreaks.get(playerUUID) > 0){
						fastStreaks.put(playerUUID, fastStreaks.get(playerUUID) - 1);
					}
					
					wasFast.put(playerUUID, false);
				}
			}
			
			}
		}
		
		// Runs for every break that got past the early returns, including flagged and cancelled
		// ones.
		lastBreakTimes.put(playerUUID, System.currentTimeMillis());
		
	}
	
	private boolean isFragileBlock(Material blockType){
		// Rebuilt on each call; membership alone decides the result, and getBreakTime returns 0
		// for these blocks.
		ArrayList<Material> fragileBlocks = new ArrayList<Material>();
		fragileBlocks.add(Material.RED_MUSHROOM);
		fragileBlocks.add(Material.RED_ROSE);
		fragileBlocks.add(Material.BROWN_MUSHROOM);
		fragileBlocks.add(Material.YELLOW_FLOWER);
		fragileBlocks.add(Material.REDSTONE);
		fragileBlocks.add(Material.REDSTONE_TORCH_OFF);
		fragileBlocks.add(Material.REDSTONE_TORCH_ON);
		fragileBlocks.add(Material.REDSTONE_WIRE);
		fragileBlocks.add(Material.LONG_GRASS);
		fragileBlocks.add(Material.PAINTING);
		fragileBlocks.add(Material.WHEAT);
		fragileBlocks.add(Material.SUGAR_CANE);
		fragileBlocks.add(Material.SUGAR_CANE_BLOCK);
		fragileBlocks.add(Material.DIODE);
		fragileBlocks.add(Material.DIODE_BLOCK_OFF);
		fragileBlocks.add(Material.DIODE_BLOCK_ON);
		fragileBlocks.add(Material.SAPLING);
		fragileBlocks.add(Material.TORCH);
		fragileBlocks.add(Material.CROPS);
		fragileBlocks.add(Material.SNOW);
		fragileBlocks.add(Material.TNT);
		fragileBlocks.add(Material.POTATO);
		fragileBlocks.add(Material.CARROT);
		
		if (fragileBlocks.contains(blockType)){
			return true;
		} else {
			return false;
		}
		
	}
	

	public FastBreakCheck(PelriNex plugin) {
		super(CheatType.FastBreak);
		
		// fastStreaks is created at its declaration; these maps are created whether or not the
		// check is enabled.
		lastBreakTimes = new HashMap<UUID, Long>();
		fastCounts = new HashMap<UUID, Integer>();
		wasFast = new HashMap<UUID, Boolean>();
		
		violationCounts = new HashMap<UUID, Integer>();
		
		
		// Settings are read and the listener is registered here only when the check is enabled;
		// otherwise the limits keep their zero and false defaults.
		if (Settings.isEnabled(CheatType.FastBreak.name())){
			
			violationLimit = plugin.getSettings().getLong("");
			cancelEvents = plugin.getSettings().getBoolean("");
			
			maxPing = plugin.getSettings().getLong("");
			minTps = plugin.getSettings().getDouble("");
			
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
		}
		
	}
		

}
