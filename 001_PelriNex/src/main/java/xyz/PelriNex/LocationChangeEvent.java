/*
 * A Bukkit event that carries a player's move from a previous location to a new one, together with
 * three flags supplied by the caller. Two static maps keyed by player UUID are shared by every
 * instance. Each construction shifts the player's last recorded new location into the previous
 * slot and then records the new one.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event carrying a player's previous and new location.
 */
public class LocationChangeEvent extends Event {

    /**
     * These maps are shared across all events and threads; the synchronized wrappers make each
     * individual get or put atomic.
     */
    private static Map<UUID, Location> previousLocations = Collections.synchronizedMap(new HashMap<>());
    private static Map<UUID, Location> locations = Collections.synchronizedMap(new HashMap<>());
    private PlayerData playerData;

    private boolean instant, silent, flagged;

    /**
     * Records the player's previous and new location.
     * @param playerData PlayerData of the player.
     * @param location The player's new location.
     */
    public LocationChangeEvent(PlayerData playerData, Location location, boolean instant, boolean tpOutsider, boolean updateLocation) {
        this.playerData = playerData;


        // On a player's first event no location has been recorded yet, so the player's current
        // location becomes the previous one.
        LocationChangeEvent.previousLocations.put(playerData.getPlayer().getUniqueId(), LocationChangeEvent.locations.getOrDefault(playerData.getPlayer().getUniqueId(), playerData.getPlayer().getLocation()));
        LocationChangeEvent.locations.put(playerData.getPlayer().getUniqueId(), location);
        this.instant = instant;
        // The tpOutsider argument is what isSilent reports, and updateLocation is what isFlagged
        // reports.
        this.silent = tpOutsider;
        this.flagged = updateLocation;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isInstant() {
        return instant;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    /**
     * Bukkit looks up handlers through the static getHandlerList, while getHandlers serves
     * instances; both return this one list.
     */
    private static HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Location getPreviousLocation() {
        return previousLocations.getOrDefault(playerData.getPlayer().getUniqueId(), playerData.getPlayer().getLocation());
    }

    public boolean isFlagged() {
        return flagged;
    }

    public Location getNewLocation() {
        // Reads the shared map, so a later event for the same player changes what this earlier
        // event returns.
        return locations.get(playerData.getPlayer().getUniqueId());
    }

}
