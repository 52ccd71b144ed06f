// Stand-in for protocolsupport.api (not served by Maven Central): only the members the plug-in calls.
package protocolsupport.api;

import org.bukkit.entity.Player;

public class ProtocolSupportAPI {
    /** The stand-in server speaks 1.8 only, so every player is on 1.8. */
    public static ProtocolVersion getProtocolVersion(Player player) {
        return ProtocolVersion.MINECRAFT_1_8;
    }
}
