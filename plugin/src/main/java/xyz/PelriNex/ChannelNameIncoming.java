package xyz.PelriNex;

/** A string decoder the code calls whose own table was not in the source: it returns its input unchanged. */
public class ChannelNameIncoming {
    public static String get(String input) {
        return input;
    }

    public static String getString(String input) {
        return input;
    }
}
