package xyz.PelriNex;

/** Tells what the plug-in runs on: the version of the server internals (null when unknown). */
public final class PlatformDetector {
    private PlatformDetector() { }

    public static ServerVersion getPlatform() {
        return BlockUtil.getServerVersion();
    }
}
