/*
 * Represents one client movement update. Building an event shifts a per-player location history:
 * the stored latest location becomes the previous one, and the new location becomes the latest.
 * Both history maps are static and synchronized, so every instance and thread shares them.
 * registerListener attaches a PacketListener for the client's position, look and combined
 * position-look packets.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;

public class  MovementEvent extends CancellableEvent {
    private PlayerData playerData;
    private boolean teleporting;
    private boolean flagged;
    private boolean onGround;
    public static boolean debugFlag;

    private static Map<UUID, Location> previousLocations = Collections.synchronizedMap(new HashMap<>());
    private static Map<UUID, Location> lastLocations = Collections.synchronizedMap(new HashMap<>());

    private MovementEvent(PlayerData playerData, Location location, boolean teleporting, boolean flagged, boolean onGround) {
        this.playerData = playerData;
        // With no stored latest location, the player's current location serves as the previous
        // one.
        previousLocations.put(playerData.getPlayer().getUniqueId(), lastLocations.getOrDefault(playerData.getPlayer().getUniqueId(), playerData.getPlayer().getLocation()));
        lastLocations.put(playerData.getPlayer().getUniqueId(), location);
        this.teleporting = teleporting;
        this.flagged = flagged;
        this.onGround = onGround;
    }

    public MovementEvent(PlayerData playerData, Location location, boolean teleporting, boolean flagged, boolean onGround, PacketListener listener) {
        this(playerData, location, teleporting, flagged, onGround);
    }

    public static void registerListener() {
        ProtocolManager protocolManager = PelriNex.getInstance().getProtocolManager();

        protocolManager.addPacketListener(
                new PacketListener(
                        PelriNex.getInstance(),
                        ListenerPriority.NORMAL,
                        new PacketType[]{
                                PacketType.Play.Client.POSITION,
                                PacketType.Play.Client.LOOK,
                                PacketType.Play.Client.POSITION_LOOK
                        }
                )
        );
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public Location getPreviousLocation() {
        // This reads the shared map, so a newer event for the same player replaces the value
        // returned here.
        return previousLocations.getOrDefault(playerData.getPlayer().getUniqueId(), playerData.getPlayer().getLocation());
    }

    public Location getLocation2() {
        // This returns the latest location stored for the player, which may come from a newer
        // event than this one.
        return lastLocations.get(playerData.getPlayer().getUniqueId());
    }

    private boolean isTeleporting() {
        return teleporting;
    }

    /**
     * Exposes the private teleport flag through a static accessor.
     */
    public static boolean wasTeleporting(MovementEvent movementEvent) {
        return movementEvent.isTeleporting();
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isOnGround() {
        return this.onGround;
    }
}
