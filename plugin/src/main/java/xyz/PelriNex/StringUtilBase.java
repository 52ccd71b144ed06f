package xyz.PelriNex;

public abstract class StringUtilBase {
	public static boolean guardFlag;

	public static String decodeString(String encoded) {
		int stringLength = encoded.length();
		char[] stringChars = new char[stringLength];
		int lastKey = 16;
		int nextKey = 68;
		int charIndex = stringLength - 1;
		// decoded from the end, alternating between the two keys
		while (charIndex >= 0) {
			stringChars[charIndex] = (char) (encoded.charAt(charIndex) ^ lastKey);
			charIndex--;
			if (charIndex < 0)
				break;
			if (guardFlag) {
				throw null;
			}
			stringChars[charIndex] = (char) (encoded.charAt(charIndex) ^ nextKey);
			charIndex--;
		}

		return new String(stringChars);
	}

	public abstract boolean checkState();
}
