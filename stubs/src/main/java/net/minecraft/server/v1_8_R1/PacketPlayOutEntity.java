// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutEntity implements net.minecraft.server.v1_8_R1.Packet {
    
    public static class PacketPlayOutEntityLook extends net.minecraft.server.v1_8_R1.PacketPlayOutEntity {
        public PacketPlayOutEntityLook(int p0, byte p1, byte p2, boolean p3) { }
        protected PacketPlayOutEntityLook() { }
    }
}
