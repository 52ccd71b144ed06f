// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class NBTTagCompound extends net.minecraft.server.v1_13_R2.NBTBase {
    public net.minecraft.server.v1_13_R2.NBTTagList getList(String p0, int p1) { throw new UnsupportedOperationException(); }
    public boolean hasKey(String p0) { throw new UnsupportedOperationException(); }
}
