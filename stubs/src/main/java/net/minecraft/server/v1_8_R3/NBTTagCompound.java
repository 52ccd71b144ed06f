// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): named values in an item tag.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> values = new LinkedHashMap<>();

    public void set(String key, NBTBase value) {
        values.put(key, value);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /** The list under the key whose values are of the given kind; an empty list otherwise. */
    public NBTTagList getList(String key, int elementTypeId) {
        if (values.get(key) instanceof NBTTagList list && (list.size() == 0 || list.getElementTypeId() == elementTypeId)) {
            return list;
        }
        return new NBTTagList();
    }

    @Override
    public byte getTypeId() {
        return 10;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
