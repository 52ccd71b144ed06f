/*
 * Contract for handlers that receive a cancellable event with the player's data.
 */
package xyz.PelriNex;

public interface Listener2 {
	public static final boolean active = false;

	void handle(CancellableEvent event, PlayerData data);
}
