// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.player;

public abstract class PlayerEvent extends org.bukkit.event.Event {
    public org.bukkit.entity.Player getPlayer() { throw new UnsupportedOperationException(); }
}
