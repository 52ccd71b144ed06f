package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketContainer;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityHider {
	/** Keyed by the observer's UUID and the hidden entity's id: one entry per entity hidden from the observer. */
	private Map entityMap;
	private static final PacketType[] hiddenPacketTypes;
	public static boolean shouldThrow;

	static {
		// The outgoing packet types handed to the packet filter.
		hiddenPacketTypes = new PacketType[]{PacketType.Play.Server.ENTITY_EQUIPMENT, PacketType.Play.Server.BED, PacketType.Play.Server.ANIMATION, PacketType.Play.Server.NAMED_ENTITY_SPAWN, PacketType.Play.Server.COLLECT, PacketType.Play.Server.ENTITY_VELOCITY, PacketType.Play.Server.REL_ENTITY_MOVE, PacketType.Play.Server.ENTITY_LOOK, PacketType.Play.Server.REL_ENTITY_MOVE_LOOK, PacketType.Play.Server.ENTITY_TELEPORT, PacketType.Play.Server.ENTITY_HEAD_ROTATION, PacketType.Play.Server.ENTITY_STATUS, PacketType.Play.Server.ATTACH_ENTITY, PacketType.Play.Server.ENTITY_METADATA, PacketType.Play.Server.ENTITY_EFFECT, PacketType.Play.Server.REMOVE_ENTITY_EFFECT, PacketType.Play.Server.BLOCK_BREAK_ANIMATION};
	}
	public EntityHider(TracerCheat owner) {
		// Only single get, put and remove calls are synchronized. Sequences of calls are not
		// atomic.
		entityMap = Collections.synchronizedMap(new HashMap());
		Bukkit.getPluginManager().registerEvents(new QuitListener(owner), PelriNex.getInstance());
		// Each construction registers a further quit listener and packet filter.
		PelriNex.getInstance().getProtocolManager().addPacketListener(new OutgoingPacketFilter(owner, PelriNex.getInstance(), ListenerPriority.NORMAL, hiddenPacketTypes));
	}

	private void sendDestroyEntity(Player player, Entity entity) {
		// Stores an entry for the player and entity and sends a destroy only if there was no entry before.
		// While the entry exists, repeat calls send nothing.
		if (isHidden(player, entity.getEntityId(), false)) {
			PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
			packet.getIntegerArrays().write(0, new int[]{entity.getEntityId()});
			// Send failures are swallowed, and the entry stays stored either way.
			try {
				PelriNex.getInstance().getProtocolManager().sendServerPacket(player, packet);
			}
			catch (Exception e) {
			}
		}
	}

	private synchronized void removePlayer(final Player player) {
		try {
			this.entityMap.keySet().removeIf(key -> ((Map.Entry) key).getKey().equals(player.getUniqueId()));
		}
		catch (Exception ignored) {
		}
	}

	// Stores the inverse of the given flag; true when the player had no previous entry for the entity
	private boolean isHidden(final Player player, final int entityId, final boolean isChunkLoad) {
		return !this.setHidden(player, entityId, !isChunkLoad);
	}

	public static void callUpdateHidden(EntityHider hider, Player player, Entity entity) {
		hider.updateHidden(player, entity);
	}

	public static boolean callIsPlayerTracked(EntityHider hider, Player player, int entityId) {
		return hider.isPlayerTracked(player, entityId);
	}

	public static void callSendDestroyEntity(EntityHider hider, Player player, Entity entity) {
		hider.sendDestroyEntity(player, entity);
	}

	private boolean containsPlayer(final Player player, final int entityId) {
		return this.entityMap.containsKey(new AbstractMap.SimpleEntry(player.getUniqueId(), entityId));
	}

	// Returns whether the player already had an entry for the entity before this change
	private boolean setHidden(final Player player, final int entityId, final boolean hidden) {
		Object entityData;
		if (hidden) {
			entityData = this.entityMap.put(new AbstractMap.SimpleEntry(player.getUniqueId(), entityId), Boolean.valueOf(true));
		}
		else {
			entityData = this.entityMap.remove(new AbstractMap.SimpleEntry(player.getUniqueId(), entityId));
		}
		return entityData != null;
	}

	private void updateHidden(final Player observer, final Entity entity) {
		// Removes the observer's entry for the entity. The entity is resent to the observer only if an entry
		// existed.
		if (!this.isHidden(observer, entity.getEntityId(), true)) {
			PelriNex.getInstance().getProtocolManager().updateEntity(entity, Collections.singletonList(observer));
		}
	}

	private boolean isPlayerTracked(final Player observer, final int entityId) {
		// True when the player has no entry for the entity.
		return !this.containsPlayer(observer, entityId);
	}

	public static void callRemovePlayer(EntityHider hider, Player player) {
		hider.removePlayer(player);
	}
}
