/*
 * Sends each online player who has an entry in both the owner's fake-player and start-time maps a
 * swing animation (id 0) of their fake EntityPlayer, over that player's own connection so only
 * they see it. The clock is reread on every run, so sending stops once the display duration has
 * passed.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PacketPlayOutAnimation;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerAnimationTask implements Runnable {
	
	public final FakePlayerManager owner;
	
	public PlayerAnimationTask(FakePlayerManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		
		Iterator<? extends Player> i = Bukkit.getOnlinePlayers().iterator();
		while (i.hasNext()) {
	        Player player = i.next();
	        
	        UUID playerId = player.getUniqueId();
	        if (FakePlayerManager.getFakePlayers(owner).containsKey(playerId) &&
	        	FakePlayerManager.getStartTimes(owner).containsKey(playerId)) {
	        	
	        	// The elapsed milliseconds since the start time must be below the plugin's display
	        	// duration; for example, a start 300 ms ago with a duration of 500 still sends,
	        	// while one 600 ms ago does not.
	        	if ((System.currentTimeMillis() - FakePlayerManager.getStartTimes(owner).get(playerId)) < EntityUtils.getDisplayDuration(FakePlayerManager.getPlugin(owner))) {
	        		
	        		EntityPlayer entityPlayer = FakePlayerManager.getFakePlayers(owner).get(playerId);
	        		CraftPlayer craftPlayer = (CraftPlayer) player;
	        		craftPlayer.getHandle().playerConnection.sendPacket(new PacketPlayOutAnimation(entityPlayer, 0));
	        	}
	        }
		}
	}
}
