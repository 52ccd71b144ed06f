// Stand-in for the game server's internals, version v1_13_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R1;

public class NBTTagList extends net.minecraft.server.v1_13_R1.NBTBase {
    public String getString(int p0) { throw new UnsupportedOperationException(); }
    public int size() { throw new UnsupportedOperationException(); }
}
