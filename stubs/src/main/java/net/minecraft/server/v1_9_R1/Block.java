// Stand-in for the game server's internals, version v1_9_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_9_R1;

public class Block {
    public void a(net.minecraft.server.v1_9_R1.IBlockData p0, net.minecraft.server.v1_9_R1.World p1, net.minecraft.server.v1_9_R1.BlockPosition p2, net.minecraft.server.v1_9_R1.AxisAlignedBB p3, java.util.List<net.minecraft.server.v1_9_R1.AxisAlignedBB> p4, net.minecraft.server.v1_9_R1.Entity p5) { throw new UnsupportedOperationException(); }
    public float b(net.minecraft.server.v1_9_R1.IBlockData p0, net.minecraft.server.v1_9_R1.World p1, net.minecraft.server.v1_9_R1.BlockPosition p2) { throw new UnsupportedOperationException(); }
    public static int getId(net.minecraft.server.v1_9_R1.Block p0) { throw new UnsupportedOperationException(); }
    public static net.minecraft.server.v1_9_R1.Block asBlock(net.minecraft.server.v1_9_R1.Item p0) { throw new UnsupportedOperationException(); }
}
