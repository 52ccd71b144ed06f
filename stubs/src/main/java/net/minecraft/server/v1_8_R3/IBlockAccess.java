// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): something blocks can be read from.
package net.minecraft.server.v1_8_R3;

public interface IBlockAccess {
    IBlockData getType(BlockPosition position);
}
