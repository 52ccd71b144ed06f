/*
 * Declares one callback taking a cancellable event and the player's data.
 */
package xyz.PelriNex;

public interface CheckHandler2 {
    boolean DISABLED = false;

    void handle(CancellableEvent event, PlayerData data);

}
