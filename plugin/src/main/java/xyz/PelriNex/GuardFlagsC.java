/*
 * Contains only a public static boolean guardFlag that starts false.
 */
package xyz.PelriNex;

public class GuardFlagsC {

   public static boolean guardFlag = false;

}
