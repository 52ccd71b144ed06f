/*
 * Holds one public static boolean flag, false until it is set.
 */
package xyz.PelriNex;

public class StateFlags {
   public static boolean enabled;
}
