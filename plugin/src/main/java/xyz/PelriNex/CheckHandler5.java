/*
 * Callback contract that takes a cancellable event and its player; DISABLED is always false.
 */
package xyz.PelriNex;

public interface CheckHandler5
{
    boolean DISABLED = false;
    
    void handle(final CancellableEvent event, final PlayerData player);
}
