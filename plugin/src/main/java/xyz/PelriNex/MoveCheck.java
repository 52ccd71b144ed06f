/*
 * Contract for a sub-check that handles one event with the player's data; DEFAULT_ENABLED is
 * implicitly static and final.
 */
package xyz.PelriNex;

public interface MoveCheck {

    boolean DEFAULT_ENABLED = false;

    void handle(CancellableEvent event, PlayerData data);

}
