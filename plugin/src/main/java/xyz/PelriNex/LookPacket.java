/*
 * Gives typed access to a client LOOK packet's ProtocolLib container: pitch uses float field 0,
 * setYaw writes float field 1, and on-ground is boolean field 0. The no-argument constructor
 * builds a fresh container with default values, while the other wraps an existing one that the
 * superclass checks for type.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class LookPacket extends PacketWrapper {

    public static final PacketType LOOK_TYPE = PacketType.Play.Client.LOOK;

    public LookPacket(PacketContainer packet) {
        super(packet, LOOK_TYPE);
    }

    public float getYaw() {
        return this.packet.getFloat().read(0xEAAB6E68 ^ 0xEAAB6E69).floatValue();
    }

    public boolean isOnGround() {
        return this.packet.getBooleans().read(0).booleanValue();
    }

    public float getPitch() {
        return this.packet.getFloat().read(0)
                .floatValue();
    }

    public void setYaw(float value) {
        this.packet.getFloat().write(1, Float.valueOf(value));
    }

    public LookPacket() {
        super(new PacketContainer(LOOK_TYPE), LOOK_TYPE);
        // Defaults are written so the floats and boolean exist before any getter unboxes them.
        this.packet.getModifier().writeDefaults();
    }

    public void setPitch(float value) {
        this.packet.getFloat().write(0, Float.valueOf(value));
    }
}
