/*
 * Declares no methods, only a constant boolean fixed to false.
 */
package xyz.PelriNex;

public interface TrapMarker {
    boolean trapFlagMarker = false;
}
