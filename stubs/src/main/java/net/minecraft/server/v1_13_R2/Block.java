// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class Block {
    public float a(net.minecraft.server.v1_13_R2.IBlockData p0, net.minecraft.server.v1_13_R2.World p1, net.minecraft.server.v1_13_R2.BlockPosition p2) { throw new UnsupportedOperationException(); }
    public net.minecraft.server.v1_13_R2.IBlockData getBlockData() { throw new UnsupportedOperationException(); }
    public static net.minecraft.server.v1_13_R2.Block asBlock(net.minecraft.server.v1_13_R2.Item p0) { throw new UnsupportedOperationException(); }
    public static int getCombinedId(net.minecraft.server.v1_13_R2.IBlockData p0) { throw new UnsupportedOperationException(); }
}
