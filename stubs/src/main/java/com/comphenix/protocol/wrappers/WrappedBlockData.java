// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

import org.bukkit.Material;

/** A block state: its material and its data value. */
public class WrappedBlockData {
    private final Material type;
    private final int data;

    private WrappedBlockData(Material type, int data) {
        this.type = type;
        this.data = data;
    }

    public static WrappedBlockData createData(Material type, int data) {
        return new WrappedBlockData(type, data);
    }

    public Material getType() {
        return type;
    }

    public int getData() {
        return data;
    }
}
