/*
 * Holds only one public static boolean, switchGuard, and no behaviour.
 */
package xyz.PelriNex;

public class PlayerActionSwitchMap
{

    public static boolean switchGuard;

}
