// Stand-in for the game server's internals, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_12_R1;

public class World implements net.minecraft.server.v1_12_R1.IBlockAccess {
    public net.minecraft.server.v1_12_R1.IBlockData getType(net.minecraft.server.v1_12_R1.BlockPosition p0) { throw new UnsupportedOperationException(); }
}
