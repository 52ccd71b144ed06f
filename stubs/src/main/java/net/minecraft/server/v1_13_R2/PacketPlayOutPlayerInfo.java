// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutPlayerInfo implements net.minecraft.server.v1_13_R2.Packet {
    public PacketPlayOutPlayerInfo(net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo.EnumPlayerInfoAction p0, EntityPlayer... p1) { }
    protected PacketPlayOutPlayerInfo() { }
    
    public enum EnumPlayerInfoAction {
        ADD_PLAYER, REMOVE_PLAYER, UPDATE_LATENCY;
    }
}
