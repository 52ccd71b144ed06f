// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.player;

public abstract class PlayerMoveEvent extends org.bukkit.event.player.PlayerEvent implements org.bukkit.event.Cancellable {
    public org.bukkit.Location getFrom() { throw new UnsupportedOperationException(); }
    public org.bukkit.Location getTo() { throw new UnsupportedOperationException(); }
}
