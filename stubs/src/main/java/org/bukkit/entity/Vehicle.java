// Stand-in for the Bukkit API (not served by Maven Central): an entity that can carry others.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
