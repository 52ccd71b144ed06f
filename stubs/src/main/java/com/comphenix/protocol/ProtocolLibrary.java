// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

public class ProtocolLibrary {
    private static MemoryProtocolManager manager = new MemoryProtocolManager();

    public static ProtocolManager getProtocolManager() {
        return manager;
    }

    /** Host side: the manager as the host sees it, with the packets sent to each player. */
    public static MemoryProtocolManager getMemoryManager() {
        return manager;
    }

    /** Host side: drops every listener and recorded packet by starting a new manager, for a new server. */
    public static MemoryProtocolManager resetProtocolManager() {
        manager = new MemoryProtocolManager();
        return manager;
    }
}
