package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

public class FlyingListener extends CancellableEvent {

    public static boolean active = false;

    private PlayerData data;

    // Accessor constructor used by the packet listener
    public FlyingListener(PlayerData data, PacketListener2 listener) {
        this(data);
    }

    public PlayerData getData() {
        return data;
    }

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new PacketListener2(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[] {PacketType.Play.Client.FLYING}));
    }

    private FlyingListener(PlayerData data) {
        this.data = data;
    }
}
