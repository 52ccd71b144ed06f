/*
 * Holds only a public static debug flag, false until something sets it.
 */
package xyz.PelriNex;

public class ConfigFlags2 {
    public static boolean debugFlag;
}
