/*
 * Holds a single mutable public static boolean, guardFlag, initialised to false.
 */
package xyz.PelriNex;

public class GuardFlagsB {

   public static boolean guardFlag = false;

}
