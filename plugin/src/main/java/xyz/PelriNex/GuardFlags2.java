/*
 * Holds only one public static boolean, flagGuard, and no behaviour.
 */
package xyz.PelriNex;

public class GuardFlags2 {

    public static boolean flagGuard;

}
