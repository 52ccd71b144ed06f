/*
 * Decides, for each ordered pair of players in the same world, whether the target is revealed to
 * or concealed from the viewer, based on ray obstruction checks. start reads two independent
 * switches from the util: scanning creates the watcher and schedules a ScanTask, tracking creates
 * the cat state and schedules a TrackTask, both starting after 1 tick and repeating every 3 ticks.
 */
package xyz.PelriNex;

import com.comphenix.protocol.ProtocolManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PelriNexTask2 extends WatchTask {

	public final CatWatchUtil util;
	private Bukkit_PelriNex plugin;
	private CatState catState;
	/**
	 * Stays null unless scanning was enabled at start, and scanPlayers relies on it.
	 */
	private WatcherHelper watcher;

	public PelriNexTask2(CatWatchUtil util, Bukkit_PelriNex plugin, ProtocolManager manager) {
		this.util = util;
		this.plugin = plugin;
	}
	
	@Override
	public void start() {
		if(CatWatchUtil.isScanEnabled(this.util)) {
			this.watcher = new WatcherImpl(plugin);
			this.plugin.getServer().getScheduler().runTaskTimer(this.plugin, new ScanTask(this), 1L, 3L);
		}
		if(!CatWatchUtil.isTrackingEnabled(this.util)) {
			return;
		} 
			
		this.catState = new CatFollowTask(this.util);
		this.plugin.getServer().getScheduler().runTaskTimer(this.plugin, new TrackTask(this), 1L, 3L);
	}

	@Override
	public void stop() {}

	/**
	 * Returns null before start or when tracking is disabled.
	 */
	public static CatState getCase(PelriNexTask2 task) {
		return task.catState;
	}

	@Override
	public void scanPlayers() {
		for(Player t : Bukkit.getOnlinePlayers()) {
			for(Player m : Bukkit.getOnlinePlayers()) {
				if(!t.equals(m) && t.getWorld().equals(m.getWorld())) {
					double dataRange = 0.48d;
					// lower corner of the target's bounding box
					Location float1 = m.getLocation().clone().add(-dataRange, 0, -dataRange);
					// upper corner of the target's bounding box
					Location float2 = m.getLocation().clone().add(dataRange, 1.9, dataRange);
					// middle of the target's body
					Location float3 = m.getLocation().clone().add(0, 1.1, 0); 
					
					// Distance runs from the viewer to the target's lower corner and is truncated,
					// so 7.9 becomes 7 and counts as close.
					int distance = (int) t.getLocation().distance(float1);
					
					// Pairs beyond 120 get neither reveal nor conceal, so they keep whatever state
					// they last had.
					if(distance > 120) continue;
					if(!(t.canSee(m))) continue;
					// Close pairs are always revealed without casting any rays.
					if(distance <= 7) { this.watcher.reveal(t, m); continue; }
					
					try {
						// the target is concealed only when all three sight lines are obstructed
						if(CatWatchUtil.findObstruction(this.util,
								CatWatchUtil.createRay(this.util, t.getEyeLocation(), 
								float1), distance) != null) {
							if(CatWatchUtil.findObstruction(this.util,
									CatWatchUtil.createRay(this.util, t.getEyeLocation(), float2), distance) == null
									|| CatWatchUtil.findObstruction(this.util,
										CatWatchUtil.createRay(this.util, t.getEyeLocation(), float3), distance) == null) {
								watcher.reveal(t, m);
								continue;
							}
							watcher.conceal(t, m);
							continue;
						}
						watcher.reveal(t, m);
					} catch (IllegalStateException e) {
						// skip this pair
					}
				}
			}
		}
	}
}
