// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent extends org.bukkit.event.Event {
    public void disallow(org.bukkit.event.player.AsyncPlayerPreLoginEvent.Result p0, String p1) { throw new UnsupportedOperationException(); }
    public String getName() { throw new UnsupportedOperationException(); }
    public java.util.UUID getUniqueId() { throw new UnsupportedOperationException(); }
    
    public enum Result {
        KICK_OTHER;
    }
}
