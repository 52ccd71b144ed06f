// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.block;

public interface BlockState {
    org.bukkit.block.Block getBlock();
    org.bukkit.material.MaterialData getData();
    org.bukkit.Location getLocation();
    org.bukkit.Material getType();
}
