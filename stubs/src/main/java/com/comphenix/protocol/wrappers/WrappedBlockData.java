// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

import org.bukkit.Material;

/** A block state: its material (its data value is read by nothing, so the stand-in keeps none). */
public class WrappedBlockData {
    private final Material type;

    private WrappedBlockData(Material type) {
        this.type = type;
    }

    public static WrappedBlockData createData(Material type, int data) {
        return new WrappedBlockData(type);
    }

    public Material getType() {
        return type;
    }
}
