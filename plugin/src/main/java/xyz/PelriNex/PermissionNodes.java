package xyz.PelriNex;

/** A string decoder the code calls whose own table was not in the source: it returns its input unchanged. */
public class PermissionNodes {
    public static String decode(String input) {
        return input;
    }

    public static String decrypt(String input) {
        return input;
    }

    public static String decryptString(String input) {
        return input;
    }
}
