/*
 * Declares just one public static boolean, guardFlag, initially false.
 */
package xyz.PelriNex;

public class GuardFlagsD {

   public static boolean guardFlag = false;

}
