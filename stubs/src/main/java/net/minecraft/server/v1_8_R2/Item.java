// Stand-in for the game server's internals, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R2;

public class Item {
    public net.minecraft.server.v1_8_R2.EnumAnimation e(net.minecraft.server.v1_8_R2.ItemStack p0) { throw new UnsupportedOperationException(); }
}
