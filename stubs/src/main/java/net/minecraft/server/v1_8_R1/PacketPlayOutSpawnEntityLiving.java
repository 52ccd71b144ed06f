// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutSpawnEntityLiving implements net.minecraft.server.v1_8_R1.Packet {
    public PacketPlayOutSpawnEntityLiving(net.minecraft.server.v1_8_R1.EntityLiving p0) { }
    protected PacketPlayOutSpawnEntityLiving() { }
}
