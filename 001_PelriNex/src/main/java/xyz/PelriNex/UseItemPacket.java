/*
 * A typed wrapper over ProtocolLib's client USE_ITEM packet. Each accessor reads or writes one
 * slot of the underlying PacketContainer, chosen by field type and index. The no-argument
 * constructor builds a new container and fills it with defaults, while the other constructor wraps
 * an existing container.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

public class UseItemPacket extends PacketWrapper
{
    public static final PacketType packetType = PacketType.Play.Client.USE_ITEM;
    
    public UseItemPacket() {
        super(new PacketContainer(UseItemPacket.packetType), UseItemPacket.packetType);
        StructureModifier<Object> modifiers = this.packet.getModifier();
        // writeDefaults gives every field a value, so a newly built packet can be read or sent
        // before every setter has been called.
        modifiers.writeDefaults();
    }
    
    public UseItemPacket(final PacketContainer packet) {
        super(packet, UseItemPacket.packetType);
    }
    
    public EnumWrappers.Hand getHand() {
        return (EnumWrappers.Hand)this.packet.getHands().read(0);
    }
    
    public void setHand(final EnumWrappers.Hand value) {
        this.packet.getHands().write(0, value);
    }
    
    public BlockPosition getBlockPosition() {
        return (BlockPosition)this.packet.getBlockPositionModifier().read(0);
    }
    
    public void setBlockPosition(final BlockPosition value) {
        this.packet.getBlockPositionModifier().write(0, value);
    }
    
    /**
     * This value can only be read; the class offers no setter for it.
     */
    public EnumWrappers.Direction getDirection() {
        return (EnumWrappers.Direction)this.packet.getDirections().read(0);
    }
    
    /**
     * These are float fields 0, 1 and 2 for cursor X, pitch and yaw, so the order of the float
     * fields in the packet decides which value each of these methods touches.
     */
    public float getCursorX() {
        return (float)this.packet.getFloat().read(0);
    }
    
    public void setCursorX(final float value) {
        this.packet.getFloat().write(0, value);
    }
    
    public float getPitch() {
        return (float)this.packet.getFloat().read(1);
    }
    
    public void setPitch(final float value) {
        this.packet.getFloat().write(1, value);
    }
    
    public float getYaw() {
        return (float)this.packet.getFloat().read(2);
    }
    
    public void setYaw(final float value) {
        this.packet.getFloat().write(2, value);
    }
}
