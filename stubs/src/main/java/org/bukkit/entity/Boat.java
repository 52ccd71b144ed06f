// Stand-in for the Bukkit API (not served by Maven Central): a boat.
package org.bukkit.entity;

public interface Boat extends Vehicle {
}
