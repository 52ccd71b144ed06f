// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class ItemStack {
    public net.minecraft.server.v1_13_R2.Item getItem() { throw new UnsupportedOperationException(); }
    public net.minecraft.server.v1_13_R2.EnumAnimation l() { throw new UnsupportedOperationException(); }
}
