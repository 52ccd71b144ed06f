/*
 * Holds a method name and its parameter types as a value object. Two signatures are equal when
 * their names match and their type arrays match element by element, and hashCode follows the same
 * fields, so instances can serve as keys in hash-based lookups. A static decrypt helper and a
 * factory for an empty FieldPathBuilder sit alongside. toString joins two entries of the string
 * table, built once at class load, with the name and types.
 */
package xyz.PelriNex;

import java.util.Arrays;

public class MethodSignature {

	public static boolean disabled;
	
	private String name;
	private Class[] parameterTypes;
	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		int index = 0;
		String packed = StringCipher.Decoder.decode("", 211883828);
		int length = packed.length();
		// Same part-splitting scheme as elsewhere, but the first part is 20 characters and its own
		// key cycle is used.
		int partLength = 20;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + partLength).toCharArray();
			// each part is XORed with a key cycling through seven values
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
					case 0:
						key = 114;
						break;
					case 1:
						key = 60;
						break;
					case 2:
						key = 24;
						break;
					case 3:
						key = 1;
						break;
					case 4:
						key = 7;
						break;
					case 5:
						key = 114;
						break;
					default:
						key = 117;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if ((position += partLength) >= length)
				break;
			// the character after each part gives the length of the next one
			partLength = packed.charAt(position);
		}
		strings = decoded;
	}
	
	public MethodSignature(String name, Class[] parameterTypes) {
		this.name = name;
		this.parameterTypes = parameterTypes;
	}
	
	public MethodSignature(String name) {
		this.name = name;
		// An empty array, not null, so this signature equals only other zero-parameter signatures
		// with the same name.
		this.parameterTypes = new Class[0];
	}
	
	public MethodSignature(Class[] parameterTypes) {
		// The name stays null. equals then matches only signatures whose name is also null, and
		// hashCode uses 0 for it.
		this.parameterTypes = parameterTypes;
	}

	// XORs the characters from the last one backwards, alternating the keys 7 and 13
	public static String decrypt(String s) {
		// Which key applies depends on the length's parity. For "abc", index 2 uses 7, index 1
		// uses 13 and index 0 uses 7 again. An empty string skips the loop and returns "".
		int length = s.length();
		char[] chars = new char[length];
		int i = length - 1;
		while (i >= 0) {
			chars[i] = (char) (s.charAt(i) ^ 7);
			i--;
			if (i < 0)
				break;
			chars[i] = (char) (s.charAt(i) ^ 13);
			i--;
		}
		return new String(chars);
	}
	
	public Class[] getTypes() {
		return this.parameterTypes;
	}
	
	public String getName() {
		return this.name;
	}
	
	@Override
	public String toString() {
		// Inserting at 0 into an empty builder acts as an append. The result reads: first table
		// string, name, quote, second table string, type list, closing brace.
		return new StringBuilder().insert(0, StringUtilBase.decodeString(strings[0])).append(this.name).append('\'').append(Bounds.decrypt(strings[1])).append(Arrays.toString(this.parameterTypes))
					  .append('}').toString();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = ((name == null) ? 0 : name.hashCode());
		// Arrays.hashCode matches the Arrays.equals comparison in equals, keeping hash and
		// equality consistent.
		result = prime * result + Arrays.hashCode(parameterTypes);
		return result;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a MethodSignature.
		if (getClass() != obj.getClass())
			return false;
		MethodSignature other = (MethodSignature) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (!Arrays.equals(parameterTypes, other.parameterTypes))
			return false;
		return true;
	}

	public static FieldPathBuilder createEmpty() {
		return new FieldPathBuilder(null);
	}

}
