/*
 * Holds one block-dig report from a client: the player's data, the targeted block and the dig
 * type. register() adds a PacketAdapterImpl to the plugin's ProtocolLib manager for incoming
 * BLOCK_DIG packets at normal priority, and events are then built through the public constructor.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.block.Block;

public class BlockDigEvent extends CancellableEvent {
    private PlayerData user;
    private Block block;
    private EnumWrappers.PlayerDigType digType;
    public static boolean registered;

    public EnumWrappers.PlayerDigType getType() {
        return this.digType;
    }

    private BlockDigEvent(PlayerData user, Block block, EnumWrappers.PlayerDigType digType) {
        this.user = user;
        this.block = block;
        this.digType = digType;
    }

    public static void register() {
        ProtocolManager manager = PelriNex.getInstance().getProtocolManager();
        manager.addPacketListener(new PacketAdapterImpl(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.BLOCK_DIG}));
    }

    /**
     * The adapter argument is not stored; only the user, block and dig type are kept.
     */
    public BlockDigEvent(PlayerData user, Block block, EnumWrappers.PlayerDigType digType, PacketAdapterImpl adapter) {
        this(user, block, digType);
    }

    public PlayerData getUser() {
        return this.user;
    }

    public Block getBlock() {
        return this.block;
    }
}
