/*
 * Hides storage chests from each watched player unless that player could see them, by sending
 * per-player fake blocks through the subclass's sendFakeBlock. scanNearbyChests walks the tile
 * entities of chunks around each player, measures the distance to each chest, and casts eight rays
 * from the eye to the block's corners when the chest is not close. Chests that are close or
 * reached by a ray are sent back as their real block by revealBlock. The others are masked by
 * markEnderChest.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public abstract class ChestWatcher {

	public final TracerCheat PELRINEX;
	
	
	
	/**
	 * Resends whatever type and data the world really holds at that spot, undoing any fake block
	 * this player was sent there earlier.
	 */
	private void revealBlock(Player player, Location block) {
		
		this.sendFakeBlock(player, block, block.getBlock().getType(), block.getBlock().getData());
		
	}
	
	/**
	 * Each online player with a session, while its two switches are on, gets chunks from their own chunk minus 5 up to plus 5 on each axis:
	 * 11 by 11 chunks.
	 */
	public void scanNearbyChests() {
		
		// its two switches (hidden keys, as GhostBlockSender reads them)
		if(!PelriNex.getInstance().getSettings().getBoolean(KeyDecoder.decode("")) || !PelriNex.getInstance().getSettings().getBoolean(KeyDecoder.decode(""))) return;
		
		// Each player is judged alone, since fake blocks are sent only to that player and two
		// players can see the same chest differently.
		for(Player player : Bukkit.getOnlinePlayers()) {
			
			if(!SessionRegistry.hasPlayer(player.getUniqueId())) continue;
			
			Location location = player.getLocation();
			
			World world = location.getWorld();
			
			int chunkRadius = 5;
			
			int minChunkX = location.getChunk().getX() - chunkRadius;
			int maxChunkX = location.getChunk().getX() + chunkRadius;
			int minChunkZ = location.getChunk().getZ() - chunkRadius;
			int maxChunkZ = location.getChunk().getZ() + chunkRadius;
			
			for(int x = minChunkX; x <= maxChunkX; x++) {
				
				for(int z = minChunkZ; z <= maxChunkZ; z++) {
					
					for(BlockState state : world.getChunkAt(x, z).getTileEntities()) {
						
						boolean isChest;
						
						isChest = state.getType().equals(Material.CHEST);
						
						isChest = isChest || state.getType().equals(Material.TRAPPED_CHEST);
						
						isChest = isChest || state.getType().equals(Material.ENDER_CHEST);
						
						if(isChest) {
							
							double plus = 0.9;
							
							// corners of the chest block
							Location
								block1 = state.getLocation().clone().add(0, 0, 0),
								block2 = state.getLocation().clone().add(plus, 0, 0),
								block3 = state.getLocation().clone().add(plus, 0, plus),
								block4 = state.getLocation().clone().add(0, 0, plus),
								block5 = state.getLocation().clone().add(0, plus, 0),
								block6 = state.getLocation().clone().add(plus, plus, 0),
								block7 = state.getLocation().clone().add(plus, plus, plus),
								block8 = state.getLocation().clone().add(0, plus, plus);
							
							// Measured from the player's feet, not the eye, and truncated toward
							// zero: a distance of 6.8 becomes 6, which passes the showDist test
							// below, and 80.5 becomes 80, which is not over sCurrDist.
							int loadedDistance = (int) player.getLocation().distance(block1);
							
							int eyeDistance;
							
							eyeDistance = loadedDistance;
							
							boolean shown = false;
							
							int sCurrDist = 80;
							
							int showDist = 7;
							
							// This test runs before the range check, but any chest under 7 is also
							// under 80, so the order changes nothing.
							if(loadedDistance < showDist) shown = true;
							
							// chests too far away are left untouched
							if(loadedDistance > sCurrDist) continue;
							
							if(shown) {
								
								this.revealBlock(player, state.getLocation());
								
							} else {
								
								// Each ray runs from the eye to one corner and is limited to the
								// truncated distance, so it stops at about the chest itself.
								Block 
									b1 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block1), eyeDistance),
									b2 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block2), eyeDistance),
									b3 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block3), eyeDistance),
									b4 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block4), eyeDistance),
									b5 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block5), eyeDistance),
									b6 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block6), eyeDistance),
									b7 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block7), eyeDistance),
									b8 = BlockTracer.blockOnLine(BlockTracer.line(player.getEyeLocation(), block8), eyeDistance);
								
								// the chest is visible if any ray hits nothing or reaches a block of the chest's type
								boolean visible = false;
								
								for(Block hit : new Block[] { b1, b2, b3, b4, b5, b6, b7, b8 }) {
									
									// The type is read from the real world block at the chest, so
									// a ray that ends on another block of the same type also
									// counts as seeing it.
									if(hit == null || hit.getType().equals(state.getBlock().getType())) {
										
										visible = true;
										
										break;
										
									}
									
								}
								
								if(visible) {
									
									this.revealBlock(player, state.getLocation());
									
								} else {
									
									this.markEnderChest(player, state.getLocation());
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
	}
	
	// hides the block: ender chests become a redstone torch, everything else air
	private void markEnderChest(Player player, Location location) {
		
		Material material = Material.AIR;
		
		// Reads the real block, so the choice follows the world, not what the player was last
		// sent.
		if(location.getBlock().getType() == Material.ENDER_CHEST) {
			
			material = Material.REDSTONE_TORCH_ON;
			
		}
		
		this.sendFakeBlock(player, location, material, (byte) 0x00);
		
	}
	
	/**
	 * Subclasses decide how the fake block reaches the player; this class only reads the world and
	 * routes every change the player sees through here.
	 */
	public abstract void sendFakeBlock(Player player, Location blockPos, Material material, byte data);
	
	/**
	 * Keeps the given TracerCheat in PELRINEX for subclasses.
	 */
	public ChestWatcher(TracerCheat sender) {
		this.PELRINEX = sender;
	}
	
}
