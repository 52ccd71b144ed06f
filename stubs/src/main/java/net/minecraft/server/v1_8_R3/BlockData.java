// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): the IBlockData of this stand-in: a block kind and the data byte stored in the world.
package net.minecraft.server.v1_8_R3;

public class BlockData implements IBlockData {
    private final Block block;
    private final int data;

    public BlockData(Block block, int data) {
        this.block = block;
        this.data = data;
    }

    @Override
    public Block getBlock() {
        return block;
    }

    /** The data byte (0-15). */
    public int getData() {
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(IBlockState<T> property) {
        return (T) block.readProperty(property, data);
    }

    @Override
    public String toString() {
        return block + "(" + data + ")";
    }
}
