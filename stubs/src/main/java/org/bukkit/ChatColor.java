// Stand-in for the Bukkit API (not served by Maven Central): only stripColor, which removes the § colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    ;

    private static final Pattern COLOUR_CODE = Pattern.compile("(?i)\u00A7[0-9A-FK-OR]");

    /** The text without its colour and format codes (§ followed by a code character); null stays null. */
    public static String stripColor(String text) {
        if (text == null) {
            return null;
        }
        return COLOUR_CODE.matcher(text).replaceAll("");
    }
}
