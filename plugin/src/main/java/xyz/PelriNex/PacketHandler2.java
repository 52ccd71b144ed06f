/*
 * Contract for a callback that gets a cancellable event together with the player's session data.
 */
package xyz.PelriNex;

public interface PacketHandler2 {
   void handle(CancellableEvent event, PlayerData playerSession);
}
