package xyz.PelriNex;

/** The string decoder under the name some files use for it: the same thing as StringDecryptor. */
public final class StringTable {
    private StringTable() { }

    public static String lookup(String input, int key) {
        return StringDecryptor.decode(input, key);
    }

    /** The one-argument form some files call: no key to decode with, so its input unchanged. */
    public static String get(String input) {
        return input;
    }
}
