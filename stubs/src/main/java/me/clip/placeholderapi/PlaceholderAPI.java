// Stand-in for me.clip.placeholderapi (not served by Maven Central): only the members the plug-in calls.
package me.clip.placeholderapi;

public class PlaceholderAPI {
    public static String setPlaceholders(org.bukkit.entity.Player p0, String p1) { throw new UnsupportedOperationException(); }
    public static String setPlaceholders(org.bukkit.OfflinePlayer p0, String p1) { throw new UnsupportedOperationException(); }
}
