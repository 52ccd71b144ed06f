// Stand-in for the game server's internals, version v1_13_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R1;

public class EntityLiving extends net.minecraft.server.v1_13_R1.Entity {
    public net.minecraft.server.v1_13_R1.ItemStack cW() { throw new UnsupportedOperationException(); }
}
