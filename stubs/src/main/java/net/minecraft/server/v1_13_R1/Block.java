// Stand-in for the game server's internals, version v1_13_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R1;

public class Block {
    public float a(net.minecraft.server.v1_13_R1.IBlockData p0, net.minecraft.server.v1_13_R1.World p1, net.minecraft.server.v1_13_R1.BlockPosition p2) { throw new UnsupportedOperationException(); }
    public net.minecraft.server.v1_13_R1.VoxelShape a(net.minecraft.server.v1_13_R1.IBlockData p0, net.minecraft.server.v1_13_R1.WorldServer p1, net.minecraft.server.v1_13_R1.BlockPosition p2) { throw new UnsupportedOperationException(); }
    public net.minecraft.server.v1_13_R1.IBlockData getBlockData() { throw new UnsupportedOperationException(); }
    public static net.minecraft.server.v1_13_R1.Block asBlock(net.minecraft.server.v1_13_R1.Item p0) { throw new UnsupportedOperationException(); }
    public static int getCombinedId(net.minecraft.server.v1_13_R1.IBlockData p0) { throw new UnsupportedOperationException(); }
}
