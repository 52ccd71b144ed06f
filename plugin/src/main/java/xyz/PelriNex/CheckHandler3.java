/*
 * Declares the contract for handlers that take a cancellable event with the player's data.
 */
package xyz.PelriNex;

public interface CheckHandler3 {
    boolean ENABLED = false;

    void process(CancellableEvent event, PlayerData playerData);
}
