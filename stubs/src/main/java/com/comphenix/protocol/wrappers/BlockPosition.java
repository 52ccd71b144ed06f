// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public class BlockPosition {
    public BlockPosition(int p0, int p1, int p2) { }
    public org.bukkit.util.Vector toVector() { throw new UnsupportedOperationException(); }
    protected BlockPosition() { }
}
