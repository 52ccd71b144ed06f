// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a named property of a block (e.g. snow layers).
package net.minecraft.server.v1_8_R3;

public interface IBlockState<T> {
    String getName();
}
