/*
 * Declares one handler taking a cancellable event and the player's data.
 */
package xyz.PelriNex;

public interface MoveHandler {
    boolean trapFlagMove = false;

	void handle(final CancellableEvent event, final PlayerData playerData);
}
