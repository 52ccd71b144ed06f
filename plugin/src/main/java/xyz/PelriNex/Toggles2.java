/*
 * Holds one mutable static boolean shared by all code in the process, false until something sets
 * it.
 */
package xyz.PelriNex;

public class Toggles2
{
    public static boolean flag;
}
