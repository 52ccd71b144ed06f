package xyz.PelriNex;

/** A string decoder the code calls whose own table was not in the source: it returns its input unchanged. */
public class KeyUnmasker {
    public static String unmask(String input) {
        return input;
    }
}
