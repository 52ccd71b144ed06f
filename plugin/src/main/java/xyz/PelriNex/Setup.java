package xyz.PelriNex;

/**
 * Called once at the end of every PlayerData constructor (001). It exists in neither part and no other file
 * names it, so nothing tells what it set up: it takes its place and does nothing.
 */
public final class Setup {
    private Setup() {
    }

    public static void initialize() {
    }
}
