/*
 * Holds one static boolean, guard, and no logic.
 */
package xyz.PelriNex;

public class Toggles {
    public static boolean guard;
}
