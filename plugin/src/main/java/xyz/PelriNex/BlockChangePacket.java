/*
 * Wraps a ProtocolLib server block-change packet so callers can read and write its block position
 * and block data at field index 0 instead of through raw modifiers. The no-argument constructor
 * builds a fresh packet with default field values, and the other wraps an existing container.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

public class BlockChangePacket extends PacketWrapper {
    public static boolean skipped;

    public static final PacketType BLOCK_CHANGE_TYPE = PacketType.Play.Server.BLOCK_CHANGE;

    public BlockPosition getBlockPosition() {
        return this.packet.getBlockPositionModifier().read(0);
    }

    public BlockChangePacket() {
        super(new PacketContainer(BLOCK_CHANGE_TYPE), BLOCK_CHANGE_TYPE);
        this.packet.getModifier().writeDefaults();
    }

    public WrappedBlockData getBlockData() {
        return this.packet.getBlockData().read(0);
    }

    public BlockChangePacket(PacketContainer packet) {
        super(packet, BLOCK_CHANGE_TYPE);
    }

    public void setBlockPosition(BlockPosition pos) {
        // The XOR of a value with itself is 0, so this writes the same first position field that
        // getBlockPosition reads.
        this.packet.getBlockPositionModifier().write(((int) (0x932F917BB4018F18L ^ 0x932F917BB4018F18L)), pos);
    }

    public void setBlockData(WrappedBlockData blockData) {
        this.packet.getBlockData().write(0, blockData);
    }
}
