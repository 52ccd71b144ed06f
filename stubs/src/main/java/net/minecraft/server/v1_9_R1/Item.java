// Stand-in for the game server's internals, version v1_9_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_9_R1;

public class Item {
    public net.minecraft.server.v1_9_R1.EnumAnimation f(net.minecraft.server.v1_9_R1.ItemStack p0) { throw new UnsupportedOperationException(); }
}
