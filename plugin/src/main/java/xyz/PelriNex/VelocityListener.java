package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

import org.bukkit.util.Vector;

public class VelocityListener extends CancellableEvent {

    private Vector velocity;
    private PlayerData data;

    public static boolean flag = false;

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new PositionPacketListener(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[] {PacketType.Play.Server.ENTITY_VELOCITY}));
    }

    public PlayerData getData() {
        return data;
    }

    // Accessor constructor used by the packet listener
    public VelocityListener(PlayerData data, Vector velocity, PositionPacketListener listener) {
        this(data, velocity);
    }

    public Vector getVelocity() {
        return velocity;
    }

    private VelocityListener(PlayerData data, Vector velocity) {
        this.data = data;
        this.velocity = velocity;
    }
}
