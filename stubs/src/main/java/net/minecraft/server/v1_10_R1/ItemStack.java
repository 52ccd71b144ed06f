// Stand-in for the game server's internals, version v1_10_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_10_R1;

public class ItemStack {
    public net.minecraft.server.v1_10_R1.Item getItem() { throw new UnsupportedOperationException(); }
}
