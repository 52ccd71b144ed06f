// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit;

public interface World {
    org.bukkit.Chunk getChunkAt(int p0, int p1);
    String getName();
    org.bukkit.entity.LightningStrike strikeLightningEffect(org.bukkit.Location p0);
    org.bukkit.Difficulty getDifficulty();
}
