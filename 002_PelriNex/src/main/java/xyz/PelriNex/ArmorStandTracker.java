/*
 * Runs as a repeating task that, for each online player with both an armor stand and a distance
 * stored in the HologramStore, moves that stand to a location computed from the player and the
 * distance and sends that player a teleport packet. Once the stand's recorded spawn time is more
 * than a second old, it sends a destroy packet and drops the player's entries from four of the
 * store's maps. All state lives in the store's UUID-keyed maps; this class adds no entries to
 * them.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityArmorStand;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ArmorStandTracker implements Runnable {

	public final HologramStore hologramStore;
	public ArmorStandTracker(HologramStore hologramStore) {
	this.hologramStore = hologramStore;
	}
	
	@Override
	public void run() {
	Player observer;
	UUID observerID;
		// The loop has no condition of its own; it ends only through the break when the iterator
		// has no more online players.
		for(Iterator map$Check1$Check2$ = Bukkit.getOnlinePlayers().iterator();;) {
			if(!map$Check1$Check2$.hasNext()) {
			break;
			}
		observer = (Player) map$Check1$Check2$.next();
		observerID = observer.getUniqueId();
		// A player needs entries in both maps. A stand that has no stored distance is neither
		// moved nor removed here.
		if(((HashMap<UUID, EntityArmorStand>)HologramStore.getArmorStands(this.hologramStore)).containsKey(observerID) && ((HashMap<UUID, Double>)HologramStore.getDistances(this.hologramStore)).containsKey(observerID)){
		EntityArmorStand armorStand = ((HashMap<UUID, EntityArmorStand>)HologramStore.getArmorStands(this.hologramStore)).get(observerID);
		PlayerConnection playerConnection = ((CraftPlayer)observer).getHandle().playerConnection;
		// The target point comes from the Encryptor singleton, using the player and that player's
		// stored distance.
		Location metW_wall = Encryptor.getInstance().getOffsetLocation(observer, ((HashMap<UUID, Double>)HologramStore.getDistances(this.hologramStore)).get(observerID));
		
		// The server-side entity must be moved before the packet is built, because the teleport
		// packet takes its coordinates from the entity.
		armorStand.setLocation(metW_wall.getX(), metW_wall.getY(), metW_wall.getZ(), metW_wall.getYaw(), metW_wall.getPitch());
		
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(armorStand);
		playerConnection.sendPacket(packet);
			// Removes the armor stand once it has existed for more than a second
			if(((HashMap<UUID, Long>)HologramStore.getSpawnTimes(this.hologramStore)).containsKey(observerID)){
				if((System.currentTimeMillis() - ((HashMap<UUID, Long>)HologramStore.getSpawnTimes(this.hologramStore)).get(observerID)) > 1000){
				// The destroy packet goes only to this observer's connection, so other players'
				// views are untouched.
				playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{armorStand.getId()}));
				// Once the stand entry is gone, the check above fails on later runs, so this
				// player is skipped until a new stand is stored.
				HologramStore.getArmorStands(this.hologramStore).remove(observerID);
				HologramStore.getDistances(this.hologramStore).remove(observerID);
				HologramStore.getTargets(this.hologramStore).remove(observerID);
				HologramStore.getHologramLines(this.hologramStore).remove(observerID);
				}
			}
		}
		}
	}
}
