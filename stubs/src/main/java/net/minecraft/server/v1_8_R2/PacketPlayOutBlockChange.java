// Stand-in for the game server's internals, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutBlockChange implements net.minecraft.server.v1_8_R2.Packet {
    public PacketPlayOutBlockChange(net.minecraft.server.v1_8_R2.World p0, net.minecraft.server.v1_8_R2.BlockPosition p1) { }
    protected PacketPlayOutBlockChange() { }
}
