/*
 * Carries a player's PlayerData and a keep-alive timestamp as a CancellableEvent. register
 * attaches an IncomingPacketListener to ProtocolLib's protocol manager for client KEEP_ALIVE
 * packets at NORMAL priority, so that listener receives those packets.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

public class KeepAliveEvent extends CancellableEvent
{
    private PlayerData playerData;

    private long timestamp;

    public static boolean debug;

    public KeepAliveEvent(final PlayerData playerData, final Long timestamp, final IncomingPacketListener listener) {
        this(playerData, timestamp);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The boxed Long is unboxed into the primitive field, so a null timestamp throws
     * NullPointerException here.
     */
    public KeepAliveEvent(final PlayerData playerData, final Long timestamp) {

        this.playerData = playerData;

        this.timestamp = timestamp;

    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new IncomingPacketListener(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.KEEP_ALIVE }));
    }
}
