/*
 * Holds one process-wide static flag, false until code sets it.
 */
package xyz.PelriNex;

public class GlobalFlags {
    public static boolean enabled;
}
