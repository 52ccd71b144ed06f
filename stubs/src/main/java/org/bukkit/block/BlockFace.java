// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.block;

public enum BlockFace {
    DOWN, UP, EAST, NORTH, SOUTH, WEST;
}
