// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a connected player held in memory:
// flight and sneak flags, op and permissions, received messages, kick reason; a teleport sends the client the
// server's POSITION packet.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final String name;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile boolean online = true;
    private volatile boolean op;
    private volatile boolean flying;
    private volatile boolean allowFlight;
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

    /** Moves the player there, as CraftEntity does, and sends its client the server's POSITION packet. */
    @Override
    public boolean teleport(Location location) {
        super.teleport(location);
        PacketContainer position = new PacketContainer(PacketType.Play.Server.POSITION);
        position.getDoubles().write(0, location.getX()).write(1, location.getY()).write(2, location.getZ());
        position.getFloat().write(0, location.getYaw()).write(1, location.getPitch());
        ProtocolLibrary.getMemoryManager().sendServerPacket(this, position);
        return true;
    }

    /** True: the stand-in's players see each other (none is hidden). */
    @Override
    public boolean canSee(Player other) {
        return true;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + ", id=" + getEntityId() + "}";
    }
}
