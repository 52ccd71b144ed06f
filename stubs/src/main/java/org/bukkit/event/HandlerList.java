// Stand-in for the Bukkit API (not served by Maven Central): the handler list each event class names.
// The stand-in plug-in manager keeps the registered handlers itself and picks them by parameter type,
// so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
    public HandlerList() {
    }
}
