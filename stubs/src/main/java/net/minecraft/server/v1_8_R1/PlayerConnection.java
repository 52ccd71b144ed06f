// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class PlayerConnection {
    public void sendPacket(net.minecraft.server.v1_8_R1.Packet p0) { throw new UnsupportedOperationException(); }
}
