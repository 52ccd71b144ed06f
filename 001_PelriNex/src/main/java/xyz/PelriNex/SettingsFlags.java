package xyz.PelriNex;

/**
 * Holds one public static boolean flag, false until assigned.
 */
public class SettingsFlags {

	public static boolean guardFlag6;
}
