package xyz.PelriNex;

import java.util.HashMap;

public class StringDecryptor
{
    private static HashMap<String, String> cache;
    public static boolean enabled;
    
    private static String getCached(final String input) {
        return StringDecryptor.cache.get(input);
    }
    
    private static boolean isCached(final String input) {
        return StringDecryptor.cache.containsKey(input);
    }
    
    // XORs every character with the key and caches the result per input
    public static String decode(final String input, final int key) {
        if (isCached(input)) {
            return getCached(input);
        }
        final char[] chars = input.toCharArray();
        final StringBuilder stringBuilder = new StringBuilder();
        if (StringDecryptor.enabled) {
            throw null;
        }
        for (int j = 0; j < chars.length; ++j) {
            final char character = (char)(chars[j] ^ key);
            stringBuilder.append(character);
        }
        storeCached(input, stringBuilder.toString());
        return stringBuilder.toString();
    }
    
    static {
        StringDecryptor.cache = new HashMap<String, String>();
    }
    
    private static void storeCached(final String input, final String decoded) {
        StringDecryptor.cache.put(input, decoded);
    }
}
