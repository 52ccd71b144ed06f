// Stand-in for the game server's internals, version v1_9_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutEntityEquipment implements net.minecraft.server.v1_9_R1.Packet {
    public PacketPlayOutEntityEquipment(int p0, net.minecraft.server.v1_9_R1.EnumItemSlot p1, net.minecraft.server.v1_9_R1.ItemStack p2) { }
    protected PacketPlayOutEntityEquipment() { }
}
