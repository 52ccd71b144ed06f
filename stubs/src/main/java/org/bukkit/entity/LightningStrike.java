// Stand-in for the Bukkit API (not served by Maven Central): a lightning strike.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
