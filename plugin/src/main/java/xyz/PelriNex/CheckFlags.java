/*
 * Holds one global switch, which starts as false.
 */
package xyz.PelriNex;

public class CheckFlags {

    public static boolean enabled = false;

}
