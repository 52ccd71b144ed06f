/*
 * Holds only a static tampered flag, false until other code sets it.
 */
package xyz.PelriNex;

public class CheckConfig4
{
    public static boolean tampered;
}
