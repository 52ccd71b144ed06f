// Stand-in for the game server's internals, version v1_8_R3: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class Block {
    public void a(net.minecraft.server.v1_8_R3.World p0, net.minecraft.server.v1_8_R3.BlockPosition p1, net.minecraft.server.v1_8_R3.IBlockData p2, net.minecraft.server.v1_8_R3.AxisAlignedBB p3, java.util.List<net.minecraft.server.v1_8_R3.AxisAlignedBB> p4, net.minecraft.server.v1_8_R3.Entity p5) { throw new UnsupportedOperationException(); }
    public float g(net.minecraft.server.v1_8_R3.World p0, net.minecraft.server.v1_8_R3.BlockPosition p1) { throw new UnsupportedOperationException(); }
    public static net.minecraft.server.v1_8_R3.Block asBlock(net.minecraft.server.v1_8_R3.Item p0) { throw new UnsupportedOperationException(); }
    public static int getId(net.minecraft.server.v1_8_R3.Block p0) { throw new UnsupportedOperationException(); }
}
