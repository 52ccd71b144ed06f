package xyz.PelriNex;

import org.bukkit.entity.Player;

/** The owner of PacketVisibilityFilter / PacketVisibilityListener: says whether a player may see the entity of an outgoing packet. */
public interface FilterOwner {
    boolean isVisibleTo(Player player, int entityId);
}
