// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public interface IBlockData {
    <T> T get(net.minecraft.server.v1_13_R2.IBlockState<T> p0);
    net.minecraft.server.v1_13_R2.Block getBlock();
    net.minecraft.server.v1_13_R2.VoxelShape getCollisionShape(net.minecraft.server.v1_13_R2.IBlockAccess p0, net.minecraft.server.v1_13_R2.BlockPosition p1);
}
