// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.potion;

public class PotionEffect {
    public int getAmplifier() { throw new UnsupportedOperationException(); }
    public org.bukkit.potion.PotionEffectType getType() { throw new UnsupportedOperationException(); }
}
