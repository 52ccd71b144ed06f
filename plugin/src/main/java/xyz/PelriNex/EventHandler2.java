/*
 * Callback contract: handle receives an event plus the sending player's data.
 */
package xyz.PelriNex;

public interface EventHandler2 {
    boolean defaultFlag = false;

    void handle(CancellableEvent event, PlayerData data);
}
