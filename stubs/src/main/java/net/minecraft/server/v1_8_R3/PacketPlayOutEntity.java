// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity moves or turns.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntity implements Packet {
    public final int entityId;

    protected PacketPlayOutEntity(int entityId) {
        this.entityId = entityId;
    }

    /** The entity turns to a yaw and pitch (in 256ths of a turn). */
    public static class PacketPlayOutEntityLook extends PacketPlayOutEntity {
        public final byte yaw;
        public final byte pitch;
        public final boolean onGround;

        public PacketPlayOutEntityLook(int entityId, byte yaw, byte pitch, boolean onGround) {
            super(entityId);
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
        }

        @Override
        public String toString() {
            return "PacketPlayOutEntityLook{entityId=" + entityId + ", yaw=" + yaw + ", pitch=" + pitch + ", onGround=" + onGround + "}";
        }
    }
}
