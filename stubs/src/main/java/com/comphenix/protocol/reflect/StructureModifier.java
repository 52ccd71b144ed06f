// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the fields of one kind (integers, doubles, ...) of a packet by index. The values
 * live in a list owned by the packet, so a write is seen by every later read of the same packet.
 */
public class StructureModifier<T> {
    private final List<Object> values;
    private final T defaultValue;

    /** Host side: a modifier over the given list of field values; unwritten fields read as defaultValue. */
    public StructureModifier(List<Object> values, T defaultValue) {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return index < values.size() ? (T) values.get(index) : defaultValue;
    }

    public StructureModifier<T> write(int index, T value) {
        while (values.size() <= index) {
            values.add(defaultValue);
        }
        values.set(index, value);
        return this;
    }

    /** Sets every field of this kind back to its default. */
    public StructureModifier<T> writeDefaults() {
        for (int index = 0; index < values.size(); index++) {
            values.set(index, defaultValue);
        }
        return this;
    }

    public List<T> getValues() {
        List<T> copy = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            copy.add(read(index));
        }
        return copy;
    }

    public int size() {
        return values.size();
    }
}
