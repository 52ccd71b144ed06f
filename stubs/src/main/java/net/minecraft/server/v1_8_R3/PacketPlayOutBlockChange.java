// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a block is (re)sent to the client; the block
// at the position is read when the packet is made.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutBlockChange implements Packet {
    public final World world;
    public final BlockPosition position;
    public final IBlockData block;

    public PacketPlayOutBlockChange(World world, BlockPosition position) {
        this.world = world;
        this.position = position;
        this.block = world.getType(position);
    }

    @Override
    public String toString() {
        return "PacketPlayOutBlockChange{" + position + ", " + block + "}";
    }
}
