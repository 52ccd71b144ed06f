// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a connected player held in memory:
// flight, sprint and sneak flags, op and permissions, received messages, kick reason, hidden players.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final String name;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final Set<UUID> hiddenPlayers = ConcurrentHashMap.newKeySet();
    private volatile boolean online = true;
    private volatile boolean op;
    private volatile boolean flying;
    private volatile boolean allowFlight;
    private volatile boolean sprinting;
    private volatile boolean sneaking;
    private volatile String kickReason;

    public CraftPlayer(CraftServer server, EntityPlayer handle, String name, UUID uniqueId) {
        super(server, handle, EntityType.PLAYER, uniqueId);
        this.name = name;
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /** Host: marks the player as having left (done by CraftServer.removePlayer). */
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    protected boolean isInWorld() {
        return online && super.isInWorld();
    }

    @Override
    public boolean isValid() {
        return online && super.isValid();
    }

    /** Sets the game mode; creative and spectator allow flight, the others take it away. */
    @Override
    public void setGameMode(GameMode gameMode) {
        super.setGameMode(gameMode);
        setAllowFlight(gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR);
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Host: allows or forbids flight; forbidding it also stops flying. */
    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) {
            this.flying = false;
        }
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    /** Host: sets whether the player sprints. */
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** Host: whether the player sneaks. */
    public boolean isSneaking() {
        return sneaking;
    }

    /** Host: sets whether the player sneaks (sneaking lowers the eyes). */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public double getEyeHeight() {
        return sneaking ? 1.54 : 1.62;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** Host: makes the player an operator or not. */
    public void setOp(boolean op) {
        this.op = op;
    }

    /** True for operators and for permissions granted with addPermission. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    /** Host: grants a permission. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /** Host: takes a permission back. */
    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    /** Records the message as received by the player. */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Host: the messages the player received, oldest first. */
    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Records the reason and takes the player off the server. */
    @Override
    public void kickPlayer(String reason) {
        kickReason = reason;
        server.removePlayer(this);
    }

    /** Host: the reason the player was kicked with, null when not kicked. */
    public String getKickReason() {
        return kickReason;
    }

    @Override
    public boolean canSee(Player other) {
        return !hiddenPlayers.contains(other.getUniqueId());
    }

    /** Host: hides the other player from this one. */
    public void hidePlayer(Player other) {
        hiddenPlayers.add(other.getUniqueId());
    }

    /** Host: shows a hidden player to this one again. */
    public void showPlayer(Player other) {
        hiddenPlayers.remove(other.getUniqueId());
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + ", id=" + getEntityId() + "}";
    }
}
