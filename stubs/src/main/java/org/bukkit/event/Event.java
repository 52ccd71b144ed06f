// Stand-in for the Bukkit API (not served by Maven Central): something that happened on the server,
// passed by the plug-in manager to the listeners' handlers. The stand-in manager picks handlers by
// their parameter type, so every stand-in event shares one (empty) handler list.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();

    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
