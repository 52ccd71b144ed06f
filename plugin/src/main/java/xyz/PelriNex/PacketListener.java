package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The movement adapter: each incoming packet of the types given at registration (POSITION, LOOK,
 * POSITION_LOOK) updates the player's movement state and becomes a MovementEvent for the detectors.
 */
public class PacketListener extends PacketAdapter {

    public PacketListener(Plugin plugin, ListenerPriority listenerPriority, PacketType[] packetType) {
        super(plugin, listenerPriority, packetType);
    }

    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();

        // A packet with no player attached raises no event.
        if (player == null || !player.isOnline()) {
            return;
        }
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) {
            return;
        }
        PlayerData data = SessionRegistry.getSession(uuid);
        PacketContainer packet = event.getPacket();
        boolean hasPosition = !packet.getType().equals(PacketType.Play.Client.LOOK);
        boolean hasLook = !packet.getType().equals(PacketType.Play.Client.POSITION);
        boolean onGround = packet.getBooleans().read(0);

        // What the packet leaves out stays as it is on the server.
        Location from = player.getLocation();
        Location to = from.clone();
        if (hasPosition) {
            to.setX(packet.getDoubles().read(0));
            to.setY(packet.getDoubles().read(1));
            to.setZ(packet.getDoubles().read(2));
        }
        if (hasLook) {
            to.setYaw(packet.getFloat().read(0));
            to.setPitch(packet.getFloat().read(1));
        }

        data.getMoveInfo().update(from, to, hasPosition, hasLook, onGround);
        data.getMovement().update(data);
        data.getTrack().setOnGround(onGround);
        // Movement packets since MovementData's last time (read by the packet-rate check, reset on a server teleport).
        data.getMovementData().setCount(data.getMovementData().getCount() + 1);
        MovementEvent movementEvent = new MovementEvent(data, to, hasPosition, hasLook, onGround, this);
        LoginGuardListener.getInstance().tickTrackers(movementEvent, data);
        event.setCancelled(movementEvent.isCancelled());
        // The state MovementTracker.update compares the next move with.
        data.getMovement().setOnGround(onGround);
        data.getMovement().setLastMovement(data.getMovement().getMovement());
    }
}
