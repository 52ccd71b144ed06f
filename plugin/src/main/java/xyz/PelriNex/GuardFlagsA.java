/*
 * Holds one public static boolean flag and no instance state.
 */
package xyz.PelriNex;

public class GuardFlagsA {
   public static boolean guardFlag;
}
