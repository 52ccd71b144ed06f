/*
 * Wraps a client entity-action packet as a cancellable event that holds the sender's PlayerData
 * and the PlayerAction it reported. register() attaches a PlayerActionListener to ENTITY_ACTION
 * packets at normal priority.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.wrappers.EnumWrappers;

public class EntityActionListener extends CancellableEvent {
    public static boolean unusedFlag;
    private PlayerData playerData;
    private EnumWrappers.PlayerAction action;

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new PlayerActionListener(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.ENTITY_ACTION}));
    }

    public EnumWrappers.PlayerAction getAction() {
        return this.action;
    }

    /**
     * The listener parameter is dropped; delegating to the private constructor stores only the
     * data and the action.
     */
    public EntityActionListener(PlayerData data, EnumWrappers.PlayerAction action, PlayerActionListener listener) {
        this(data, action);
    }

    private EntityActionListener(PlayerData data, EnumWrappers.PlayerAction action) {
        this.playerData = data;
        this.action = action;
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }
}
