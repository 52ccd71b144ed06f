// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a text in an item tag.
package net.minecraft.server.v1_8_R3;

public class NBTTagString extends NBTBase {
    private final String value;

    public NBTTagString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }

    @Override
    public String toString() {
        return "\"" + value + "\"";
    }
}
