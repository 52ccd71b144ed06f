// Stand-in for the game server's internals, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R2;

public class Block {
    public void a(net.minecraft.server.v1_8_R2.World p0, net.minecraft.server.v1_8_R2.BlockPosition p1, net.minecraft.server.v1_8_R2.IBlockData p2, net.minecraft.server.v1_8_R2.AxisAlignedBB p3, java.util.List<net.minecraft.server.v1_8_R2.AxisAlignedBB> p4, net.minecraft.server.v1_8_R2.Entity p5) { throw new UnsupportedOperationException(); }
    public float g(net.minecraft.server.v1_8_R2.World p0, net.minecraft.server.v1_8_R2.BlockPosition p1) { throw new UnsupportedOperationException(); }
    public static int getId(net.minecraft.server.v1_8_R2.Block p0) { throw new UnsupportedOperationException(); }
    public static net.minecraft.server.v1_8_R2.Block asBlock(net.minecraft.server.v1_8_R2.Item p0) { throw new UnsupportedOperationException(); }
}
