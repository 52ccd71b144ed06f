// Stand-in for the Bukkit API (not served by Maven Central): a connected player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getName();

    UUID getUniqueId();

    boolean isFlying();

    void setFlying(boolean flying);

    boolean getAllowFlight();

    void setAllowFlight(boolean allowFlight);

    boolean canSee(Player other);

    /** Takes the player off the server with the given reason. */
    void kickPlayer(String reason);
}
