// Stand-in for the game server's internals, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_12_R1;

public interface IBlockData {
    <T> T get(net.minecraft.server.v1_12_R1.IBlockState<T> p0);
    net.minecraft.server.v1_12_R1.Block getBlock();
}
