package xyz.PelriNex;

/**
 * Holds one public static boolean flag, false until assigned.
 */
public class RuntimeFlags3 {

	public static boolean guardFlag5;
}
