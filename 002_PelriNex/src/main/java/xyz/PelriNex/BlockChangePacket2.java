/*
 * Wraps a ProtocolLib server block-change packet so callers read and write its block position and
 * block data through typed accessors instead of raw field modifiers. Both values sit in slot 0 of
 * their modifiers on the container held by the base wrapper. One constructor wraps an existing
 * container, and the other builds a fresh packet.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import org.bukkit.Location;
import org.bukkit.World;

public class BlockChangePacket2 extends PacketWrapper {

    public static final PacketType blockChange = PacketType.Play.Server.BLOCK_CHANGE;

    public BlockPosition getBlockPosition() {
        return (BlockPosition) this.container.getBlockPositionModifier().read(0);
    }

    public void setBlockPosition(BlockPosition value) {
        this.container.getBlockPositionModifier().write(0, value);
    }

    public BlockChangePacket2(PacketContainer container) {
        super(container, blockChange);
    }

    /**
     * The packet stores only a position and no world, so the caller supplies the world. The
     * position is turned into a vector and then into a Location in that world.
     */
    public Location getLocation(World world) {
        return this.getBlockPosition().toVector().toLocation(world);
    }

    public void setBlockData(WrappedBlockData blockData) {
        this.container.getBlockData().write(0, blockData);
    }

    public WrappedBlockData getBlockData() {
        return (WrappedBlockData) this.container.getBlockData().read(0);
    }

    public BlockChangePacket2() {
        super(new PacketContainer(blockChange), blockChange);
        // Fills every field with a default, so a packet built from scratch has values before
        // setBlockPosition and setBlockData are called.
        this.container.getModifier().writeDefaults();
    }

}
