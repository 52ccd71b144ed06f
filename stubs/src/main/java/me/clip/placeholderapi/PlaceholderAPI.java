// Stand-in for me.clip.placeholderapi (not served by Maven Central): only the members the plug-in calls.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

/** Fills placeholders in text; the stand-in has no placeholder expansions installed, so text comes back unchanged. */
public class PlaceholderAPI {
    public static String setPlaceholders(OfflinePlayer player, String text) {
        return text;
    }
}
