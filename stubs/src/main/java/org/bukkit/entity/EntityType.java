// Stand-in for the Bukkit API (not served by Maven Central): the kinds of entity this stand-in can hold.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    DROPPED_ITEM,
    BOAT,
    PIG,
    HORSE,
    SKELETON_HORSE,
    ZOMBIE_HORSE,
    GUARDIAN,
    LIGHTNING
}
