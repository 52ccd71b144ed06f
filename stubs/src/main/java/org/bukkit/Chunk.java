// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit;

public interface Chunk {
    org.bukkit.block.BlockState[] getTileEntities();
    int getX();
    int getZ();
}
