// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a player known by id; online while a
// player with that id is on the server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class CraftOfflinePlayer implements OfflinePlayer {
    private final CraftServer server;
    private final UUID uniqueId;

    public CraftOfflinePlayer(CraftServer server, UUID uniqueId) {
        this.server = server;
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(uniqueId) != null;
    }
}
