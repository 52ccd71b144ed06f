/*
 * Gives typed access to a client position-and-look packet held in a ProtocolLib PacketContainer.
 * Position is read and written as doubles at indices 0, 1 and 2 for X, Y and Z. Rotation is held
 * as floats at 0 for yaw and 1 for pitch, and the on-ground state as boolean 0.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class PositionLookPacket extends PacketWrapper
{
    public static final PacketType POSITION_LOOK_TYPE = PacketType.Play.Client.POSITION_LOOK;
    public static boolean guardFlag;
    
    public double getZ() {
        // The XOR of the two constants is 2, so Z is the third double after X and Y.
        return (double)this.packet.getDoubles().read(1352801241 ^ 1352801243);
    }
    
    public double getX() {
        return (double)this.packet.getDoubles().read(0);
    }
    
    public double getY() {
        return (double)this.packet.getDoubles().read(1);
    }
    
    public void setPitch(final float value) {
        this.packet.getFloat().write(1, value);
    }
    
    public void setYaw(final float value) {
        this.packet.getFloat().write(659001261 ^ 659001261, value);
    }
    
    public PositionLookPacket(final PacketContainer packetContainer) {
        super(packetContainer, PositionLookPacket.POSITION_LOOK_TYPE);
    }
    
    public void setY(final double value) {
        this.packet.getDoubles().write(432178816 ^ 432178817, value);
    }
    
    public float getPitch() {
        return (float)this.packet.getFloat().read(1);
    }
    
    public void setX(final double value) {
        this.packet.getDoubles().write(0, value);
    }
    
    public PositionLookPacket() {
        super(new PacketContainer(PositionLookPacket.POSITION_LOOK_TYPE), PositionLookPacket.POSITION_LOOK_TYPE);
        // Fills every field with its default so the getters have values to read on a newly built
        // packet before any setter runs.
        this.packet.getModifier().writeDefaults();
    }
    
    public void setZ(final double value) {
        this.packet.getDoubles().write(1867581470 ^ 1867581468, value);
    }
    
    public float getYaw() {
        return (float)this.packet.getFloat().read(0);
    }
    
    public boolean isOnGround() {
        return (boolean)this.packet.getBooleans().read(0);
    }
}
