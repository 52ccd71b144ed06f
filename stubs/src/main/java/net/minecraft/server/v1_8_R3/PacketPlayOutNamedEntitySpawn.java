// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a human entity appears to the client; the
// position is read when the packet is made.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet {
    public final EntityHuman human;
    public final int entityId;
    public final double x;
    public final double y;
    public final double z;

    public PacketPlayOutNamedEntitySpawn(EntityHuman human) {
        this.human = human;
        this.entityId = human.getId();
        this.x = human.locX;
        this.y = human.locY;
        this.z = human.locZ;
    }

    @Override
    public String toString() {
        return "PacketPlayOutNamedEntitySpawn{entityId=" + entityId + ", " + x + ", " + y + ", " + z + "}";
    }
}
