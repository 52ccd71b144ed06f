// Stand-in for the Bukkit API (not served by Maven Central): the order handlers are called in, first to last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
