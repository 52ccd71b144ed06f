// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.block;

public interface Block {
    byte getData();
    org.bukkit.Location getLocation();
    org.bukkit.block.BlockState getState();
    org.bukkit.Material getType();
    org.bukkit.World getWorld();
    int getX();
    int getY();
    int getZ();
    void setType(org.bukkit.Material p0);
    org.bukkit.block.Block getRelative(org.bukkit.block.BlockFace p0);
}
