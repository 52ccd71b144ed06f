// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

/** A player's identity as a login packet carries it (nothing reads its name, so only the id is kept). */
public class WrappedGameProfile {
    private final UUID uuid;

    public WrappedGameProfile(UUID uuid, String name) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
