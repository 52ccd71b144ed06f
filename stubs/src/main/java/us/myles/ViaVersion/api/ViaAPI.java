// Stand-in for us.myles.ViaVersion.api (not served by Maven Central): only the members the plug-in calls.
package us.myles.ViaVersion.api;

import java.util.UUID;

/** Tells which protocol version a player's client speaks; T is the server's player type. */
public interface ViaAPI<T> {
    int getPlayerVersion(UUID playerId);
}
