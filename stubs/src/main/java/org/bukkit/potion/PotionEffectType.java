// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public String getName() { throw new UnsupportedOperationException(); }
}
