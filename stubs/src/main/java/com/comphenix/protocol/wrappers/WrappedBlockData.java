// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public class WrappedBlockData {
    public static com.comphenix.protocol.wrappers.WrappedBlockData createData(org.bukkit.Material p0, int p1) { throw new UnsupportedOperationException(); }
}
