// Stand-in for us.myles.ViaVersion.api (not served by Maven Central): only the members the plug-in calls.
package us.myles.ViaVersion.api;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Via {
    /** Protocol number of 1.8, the only version the stand-in server speaks. */
    private static final int PROTOCOL_1_8 = 47;

    private static final ViaAPI<Player> API = new ViaAPI<>() {
        @Override
        public int getPlayerVersion(UUID playerId) {
            return PROTOCOL_1_8;
        }
    };

    public static ViaAPI getAPI() {
        return API;
    }
}
