// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

public class ProtocolLibrary {
    public static com.comphenix.protocol.ProtocolManager getProtocolManager() { throw new UnsupportedOperationException(); }
}
