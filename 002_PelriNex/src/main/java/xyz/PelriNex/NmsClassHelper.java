/*
 * Loads classes by reflection and wraps them in ReflectWrapper. Qualified names are built from two
 * prefixes computed once, at class load, from the running server's package name. Callers pass a
 * short name to primaryClass or secondaryClass.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;

public class NmsClassHelper
{
	private static String secondaryPrefix;
	private static String primaryPrefix;

	/**
	 * A missing class prints its stack trace and yields null, so callers must check the result.
	 */
	private static ReflectWrapper loadWrapped(final String s) {
		try {
			return new ReflectWrapper(Class.forName(s));
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public static ReflectWrapper wrap(final Class clazz) {
		return new ReflectWrapper(clazz);
	}
	
	public static ReflectWrapper primaryClass(final String s) {
		return loadWrapped(NmsClassHelper.primaryPrefix + s);
	}
	
	/**
	 * Unlike loadWrapped, this reports absence only through the return value.
	 */
	public static boolean classExists(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}
	
	public static ReflectWrapper secondaryClass(final String s) {
		return loadWrapped(NmsClassHelper.secondaryPrefix + s);
	}
	
	static {
		// Version part of the server implementation's package name
		final String s = Bukkit.getServer().getClass().getPackage().getName().split(SeparatorStrings.decode(""))[3];
		NmsClassHelper.primaryPrefix = PrefixStrings.decode("") + s + SeparatorStrings.decode("");
		NmsClassHelper.secondaryPrefix = PrefixStrings.decode("") + s + SeparatorStrings.decode("");
	}
}
