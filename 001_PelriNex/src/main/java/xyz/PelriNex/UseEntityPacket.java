/*
 * Gives typed access to a client use-entity packet in a ProtocolLib PacketContainer. The target
 * entity id sits at integer 0, the use action at entity-use-action 0 and a vector at vector 0. The
 * no-argument constructor builds a new packet with default field values, while the other wraps an
 * existing one.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class UseEntityPacket extends PacketWrapper
{
    public static final PacketType USE_ENTITY_TYPE = PacketType.Play.Client.USE_ENTITY;
    public static boolean guardFlag;
    
    public void setVector(final Vector vector) {
        this.packet.getVectors().write((0xB9E0A0DD ^ 0xB9E0A0DD), vector);
    }
    
    /**
     * Resolves the target in the world of the player who sent the packet.
     */
    public Entity getEntity(final PacketEvent packetEvent) {
        return this.getEntityFromWorld(packetEvent.getPlayer().getWorld());
    }
    
    public Vector getVector() {
        return this.packet.getVectors().read(0);
    }
    
    public UseEntityPacket() {
        super(new PacketContainer(UseEntityPacket.USE_ENTITY_TYPE), UseEntityPacket.USE_ENTITY_TYPE);
        this.packet.getModifier().writeDefaults();
    }
    
    public Entity getEntityFromWorld(final World world) {
        // The entity modifier reads the id field and looks it up in the given world, so the result
        // depends on the world passed. The two constants are equal, so the index is 0.
        return (Entity)this.packet.getEntityModifier(world).read(0x2E6F5E5 ^ 0x2E6F5E5);
    }
    
    public int getEntityId() {
        return (int)this.packet.getIntegers().read(0);
    }
    
    public void setAction(final EnumWrappers.EntityUseAction entityUseAction) {
        this.packet.getEntityUseActions().write((0xBB1819AF ^ 0xBB1819AF), entityUseAction);
    }
    
    public UseEntityPacket(final PacketContainer packetContainer) {
        super(packetContainer, UseEntityPacket.USE_ENTITY_TYPE);
    }
    
    public void setEntityId(final int entityId) {
        this.packet.getIntegers().write(0, entityId);
    }
    
    public EnumWrappers.EntityUseAction getType() {
        return this.packet.getEntityUseActions().read(0);
    }
}
