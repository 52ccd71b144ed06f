/*
 * Holds one static boolean flag, false until some code sets it.
 */
package xyz.PelriNex;

public class ConfigFlags {

    public static boolean configFlag;
}
