// Stand-in for the Bukkit API (not served by Maven Central): an event a handler can cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
