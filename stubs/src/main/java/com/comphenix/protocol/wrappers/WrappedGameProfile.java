// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {
    public java.util.UUID getUUID() { throw new UnsupportedOperationException(); }
}
