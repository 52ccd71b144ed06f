// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutAnimation implements net.minecraft.server.v1_8_R1.Packet {
    public PacketPlayOutAnimation(net.minecraft.server.v1_8_R1.Entity p0, int p1) { }
    protected PacketPlayOutAnimation() { }
}
