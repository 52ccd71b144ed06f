// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity plays an animation (0 = arm swing).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutAnimation implements Packet {
    public final Entity entity;
    public final int entityId;
    public final int animation;

    public PacketPlayOutAnimation(Entity entity, int animation) {
        this.entity = entity;
        this.entityId = entity.getId();
        this.animation = animation;
    }

    @Override
    public String toString() {
        return "PacketPlayOutAnimation{entityId=" + entityId + ", animation=" + animation + "}";
    }
}
