// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a block kind with its data, as found at one position.
package net.minecraft.server.v1_8_R3;

public interface IBlockData {
    Block getBlock();

    /** The value of the block's property; IllegalArgumentException when the block has no such property. */
    <T> T get(IBlockState<T> property);
}
