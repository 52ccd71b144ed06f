/*
 * Wraps a client abilities packet as a cancellable event that holds the sender's PlayerData plus a
 * sneaking flag and an onGround flag. register() attaches a FlightPacketListener to client
 * ABILITIES packets at normal priority.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

public class AbilitiesListener extends CancellableEvent {
    private boolean sneaking;
    private PlayerData playerData;
    private boolean onGround;
    public static boolean unusedFlag;

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new FlightPacketListener(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.ABILITIES}));
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }

    /**
     * The listener argument is never stored; it only separates this public overload from the
     * private constructor, which sets all three fields.
     */
    public AbilitiesListener(PlayerData data, boolean sneaking, boolean onGround, FlightPacketListener listener) {
        this(data, sneaking, onGround);
    }

    /**
     * Returns the third constructor argument, the value stored in onGround.
     */
    public boolean isFlying() {
        return this.onGround;
    }

    public boolean isSneaking() {
        return this.sneaking;
    }

    private AbilitiesListener(PlayerData data, boolean sneaking, boolean onGround) {
        this.playerData = data;
        this.sneaking = sneaking;
        this.onGround = onGround;
    }
}
