/*
 * Declares a callback that takes a cancellable event and the player's data.
 */
package xyz.PelriNex;

public interface CheckHandler4 {
   boolean DEBUG = false;

   void handle(CancellableEvent event, PlayerData state);
}
