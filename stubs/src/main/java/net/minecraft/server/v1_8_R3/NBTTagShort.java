// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a short number in an item tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagShort extends NBTBase {
    private final short value;

    public NBTTagShort(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 2;
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
