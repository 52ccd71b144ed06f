// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public String getName() { throw new UnsupportedOperationException(); }
    public static org.bukkit.enchantments.Enchantment DIG_SPEED = null;
}
