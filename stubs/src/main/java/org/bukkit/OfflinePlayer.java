// Stand-in for the Bukkit API (not served by Maven Central): a player known by id, online or not.
package org.bukkit;

public interface OfflinePlayer {
    boolean isOnline();
}
