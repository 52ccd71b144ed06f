/*
 * Builds the NMS and CraftBukkit package prefixes once, in the static initializer, by appending a
 * piece of the running server's package name to two stored prefixes. It then resolves short class
 * names against those prefixes into ReflectiveClass wrappers. Because the prefixes are set during
 * class initialization, they are ready before any load method can run.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;

public class ClassLoaderUtil {
	
	private static String nmsPackagePrefix;
	private static String obcPackagePrefix;
	
	static {
		// Splits the length-prefixed string table and XOR-decodes each entry
		String encoded = "";
		String[] split = new String[3];
		int count = 0;
		int length = encoded.length();
		// The first segment is 23 characters long. Each later segment's length is read from the
		// character right after the previous segment. For example, the length character sits at
		// index 23, and the increment at the top of the loop starts the next segment at 24.
		int segmentLength = 23;
		int index = -1;
		while (true) {
			index++;
			char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
					case 0:
						key = 38;
						break;
					case 1:
						key = 113;
						break;
					case 2:
						key = 106;
						break;
					case 3:
						key = 62;
						break;
					case 4:
						key = 12;
						break;
					case 5:
						key = 84;
						break;
					default:
						key = 83;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			// The split array holds three entries, so the table must contain at most three
			// segments.
			split[count++] = new String(chars).intern();
			if ((index += segmentLength) < length) {
				segmentLength = encoded.charAt(index);
				continue;
			}
			break;
		}
		obcPackagePrefix = PermissionNodes.decode(split[0]);
		nmsPackagePrefix = PermissionNodes.decode(split[2]);
		// The fourth piece of the server class's package name, split on the decoded separator, is
		// appended to both prefixes.
		String version = Bukkit.getServer().getClass().getPackage().getName().split(StringDecoder.decode(split[1]))[3];
		obcPackagePrefix += version + StringDecoder.decode("");
		nmsPackagePrefix += version + StringDecoder.decode("");
	}
	
	public static ReflectiveClass loadNmsClass(String name) {
	return classForName(nmsPackagePrefix + name);
	}
	
	public static ReflectiveClass loadObcClass(String name) {
	return classForName(obcPackagePrefix + name);
	}

	public static ReflectiveClass wrap(Class clazz) {
	return new ReflectiveClass(clazz);
	}
	
	/**
	 * A missing class prints its stack trace and yields null, so callers of the load methods must
	 * handle null.
	 */
	private static ReflectiveClass classForName(String name) {
	Class clazz;
		try {
			clazz = Class.forName(name);
		} catch (ClassNotFoundException ex) {
		ex.printStackTrace();
		return null;
		}
	return new ReflectiveClass(clazz);
	}
	
	public static boolean classExists(String className) {
		try {
			Class.forName(className);
		return true;
		} catch (ClassNotFoundException ex) {
		return false;
		}
	}
}
