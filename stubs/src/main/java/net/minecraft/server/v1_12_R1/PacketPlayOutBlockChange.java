// Stand-in for the game server's internals, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutBlockChange implements net.minecraft.server.v1_12_R1.Packet {
    public PacketPlayOutBlockChange(net.minecraft.server.v1_12_R1.World p0, net.minecraft.server.v1_12_R1.BlockPosition p1) { }
    protected PacketPlayOutBlockChange() { }
}
