// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.block;

public abstract class BlockPlaceEvent extends org.bukkit.event.block.BlockEvent implements org.bukkit.event.Cancellable {
    public org.bukkit.block.Block getBlockPlaced() { throw new UnsupportedOperationException(); }
    public org.bukkit.entity.Player getPlayer() { throw new UnsupportedOperationException(); }
}
