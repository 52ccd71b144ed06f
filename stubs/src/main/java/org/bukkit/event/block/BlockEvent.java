// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.block;

public abstract class BlockEvent extends org.bukkit.event.Event {
    public org.bukkit.block.Block getBlock() { throw new UnsupportedOperationException(); }
}
