package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/** Test helper for the combat and packet detectors: a player's client packets sent through ProtocolLib to the plug-in's adapters. */
final class PacketClient {
    /** A joined player at x 0, y 64, z 0 with a loaded session. */
    static PlayerData session(StandInServer host, String name) {
        return host.session(host.player(name, 0, 64, 0));
    }

    private static void send(Player player, PacketContainer packet) {
        ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet);
    }

    static void attack(Player player, int entityId) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, entityId);
        packet.getEntityUseActions().write(0, EntityUseAction.ATTACK);
        send(player, packet);
    }

    static void swing(Player player) {
        send(player, new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
    }

    /** LOOK, then the server turns the player. */
    static void look(Player player, float yaw, float pitch) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.LOOK);
        packet.getFloat().write(0, yaw).write(1, pitch);
        packet.getBooleans().write(0, true);
        send(player, packet);
        Location to = player.getLocation();
        to.setYaw(yaw);
        to.setPitch(pitch);
        ((CraftPlayer) player).moveTo(to);
    }

    static void keepAlive(Player player, long id) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.KEEP_ALIVE);
        packet.getLongs().write(0, id);
        send(player, packet);
    }
}
