// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutEntityStatus implements net.minecraft.server.v1_8_R1.Packet {
    public PacketPlayOutEntityStatus(net.minecraft.server.v1_8_R1.Entity p0, byte p1) { }
    protected PacketPlayOutEntityStatus() { }
}
