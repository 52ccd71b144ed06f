/*
 * Wraps a server block-change packet so callers can read and write its block data and block
 * position as typed values; every accessor works on field index 0 of the matching ProtocolLib
 * modifier.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

public class BlockChangePacket extends PacketWrapper {
    public static final PacketType blockChangeType = PacketType.Play.Server.BLOCK_CHANGE;

    public BlockChangePacket() {
        super(new PacketContainer(blockChangeType), blockChangeType);
        // Filling every field with defaults means a freshly built packet has no unset fields
        // before the setters run.
        packet.getModifier().writeDefaults();
    }

    public WrappedBlockData getBlockData() {
        var temp = ((packet.getBlockData()).read((int) ((long) 0 ^ 0)));
        return (WrappedBlockData) (temp);
    }

    public void setBlockData(WrappedBlockData data) {
        var temp = (packet.getBlockData()).write((int) ((long) 0 ^ 0), data);
    }

    public void setBlockPosition(BlockPosition position) {
        var temp = (packet.getBlockPositionModifier()).write((int) ((long) 0 ^ 0), position);
    }

    public BlockPosition getBlockPosition() {
        var temp = ((packet.getBlockPositionModifier()).read((int) ((long) 0 ^ 0)));
        return (BlockPosition) (temp);
    }

    /**
     * Wraps an existing container as is, without writing defaults, so its current block data and
     * position stay readable.
     */
    public BlockChangePacket(PacketContainer packetContainer) {
        super(packetContainer, blockChangeType);
    }

    public static boolean debugFlag;
}
