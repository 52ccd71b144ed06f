/*
 * Base for events that checks may cancel; the cancelled flag is per event, the debug and strict
 * flags are shared statics.
 */
package xyz.PelriNex;

public abstract class CancellableEvent {
    public boolean cancelled = false;
    
    public static boolean debugEnabled = false;
    public static boolean strictMode = false;
    
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
    
    public boolean isCancelled() {
        return this.cancelled;
    }
}
