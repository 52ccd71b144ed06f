// Stand-in for the Bukkit API (not served by Maven Central): a world's difficulty.
package org.bukkit;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
