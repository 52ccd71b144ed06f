// Stand-in for the game server's internals, version v1_8_R3: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerInfo implements net.minecraft.server.v1_8_R3.Packet {
    public PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction p0, EntityPlayer... p1) { }
    protected PacketPlayOutPlayerInfo() { }
    
    public enum EnumPlayerInfoAction {
        ADD_PLAYER, REMOVE_PLAYER, UPDATE_LATENCY;
    }
}
