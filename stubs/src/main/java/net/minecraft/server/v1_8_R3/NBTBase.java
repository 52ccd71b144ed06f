// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a value in an item tag.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    /** The kind of the value: 2 short, 8 string, 9 list, 10 compound. */
    public abstract byte getTypeId();
}
