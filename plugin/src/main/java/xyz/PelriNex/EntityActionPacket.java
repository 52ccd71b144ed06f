/*
 * Wraps a client entity-action packet through ProtocolLib, giving typed access to its entity id,
 * player action and extra data. Reads and writes go through the inherited packet container,
 * addressing each field by its index within its type's structure.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class EntityActionPacket extends PacketWrapper {
	public static final PacketType entityActionType = PacketType.Play.Client.ENTITY_ACTION;
	public static boolean disabled;
	
	public int getData() {
		// Reads integer slot 1, the same slot setData writes, kept apart from the entity id in
		// slot 0.
		return (int) packet.getIntegers().read((int) ((long) 2059736355 ^ 2059736354));
	}
	
	public EntityActionPacket(PacketContainer container) {
		super(container, entityActionType);
	}
	
	public void setEntityId(int value) {
		packet.getIntegers().write((int) ((long) -774675837 ^ -774675837), value);
	}
	
	public void setAction(EnumWrappers.PlayerAction value) {
		packet.getPlayerActions().write((int) ((long) -919228854 ^ -919228854), value);
	}
	
	public void setData(int value) {
		packet.getIntegers().write((int) ((long) -1702387667 ^ -1702387668), value);
	}
	
	public EnumWrappers.PlayerAction getAction() {
		return packet.getPlayerActions().read((int) ((long) 1210433387 ^ 1210433387));
	}
	
	public Entity getEntity(World world) {
		// Resolves the entity id within the given world, so the result depends on which world is
		// passed.
		return packet.getEntityModifier(world).read((int) ((long) -441943706 ^ -441943706));
	}
	
	public int getEntityId() {
		return (int) packet.getIntegers().read((int) ((long) -41081118 ^ -41081118));
	}
	
	public EntityActionPacket() {
		super(new PacketContainer(entityActionType), entityActionType);
		// Fills every field with a default so a newly built packet can be read before all setters
		// run.
		packet.getModifier().writeDefaults();
	}
	
	public Entity getEntityFromEvent(PacketEvent event) {
		// Uses the world of the player tied to the event.
		return getEntity(event.getPlayer().getWorld());
	}
}
