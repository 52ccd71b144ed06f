// Stand-in for the Bukkit API (not served by Maven Central): marks the data of blocks that open and close.
package org.bukkit.material;

public interface Openable {
}
