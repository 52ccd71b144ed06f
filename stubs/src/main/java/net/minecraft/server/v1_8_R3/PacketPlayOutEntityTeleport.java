// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity is placed at a position; the
// position is read when the packet is made.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet {
    public final Entity entity;
    public final int entityId;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    public PacketPlayOutEntityTeleport(Entity entity) {
        this.entity = entity;
        this.entityId = entity.getId();
        this.x = entity.locX;
        this.y = entity.locY;
        this.z = entity.locZ;
        this.yaw = entity.yaw;
        this.pitch = entity.pitch;
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityTeleport{entityId=" + entityId + ", " + x + ", " + y + ", " + z + ", yaw=" + yaw + ", pitch=" + pitch + "}";
    }
}
