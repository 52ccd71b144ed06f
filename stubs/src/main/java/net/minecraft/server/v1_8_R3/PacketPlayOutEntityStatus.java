// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity shows a status (2 = hurt).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityStatus implements Packet {
    public final Entity entity;
    public final int entityId;
    public final byte status;

    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        this.entity = entity;
        this.entityId = entity.getId();
        this.status = status;
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityStatus{entityId=" + entityId + ", status=" + status + "}";
    }
}
