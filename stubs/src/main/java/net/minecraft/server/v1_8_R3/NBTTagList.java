// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a list of values of one kind in an item tag.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> values = new ArrayList<>();

    public void add(NBTBase value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    /** The kind of the list's values (0 when empty). */
    public int getElementTypeId() {
        return values.isEmpty() ? 0 : values.get(0).getTypeId();
    }

    /** The text at the index; "" when there is none or the value is no text. */
    public String getString(int index) {
        if (index >= 0 && index < values.size() && values.get(index) instanceof NBTTagString text) {
            return text.getValue();
        }
        return "";
    }

    @Override
    public byte getTypeId() {
        return 9;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
