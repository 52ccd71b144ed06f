// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.block;

public abstract class BlockBreakEvent extends org.bukkit.event.block.BlockEvent implements org.bukkit.event.Cancellable {
    public org.bukkit.entity.Player getPlayer() { throw new UnsupportedOperationException(); }
}
