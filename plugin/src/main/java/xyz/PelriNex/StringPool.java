package xyz.PelriNex;

/** The string decoder under the name some files use for it: the same thing as StringDecryptor. */
public final class StringPool {
    private StringPool() { }

    public static String decrypt(String input, int key) {
        return StringDecryptor.decode(input, key);
    }
}
