package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import org.bukkit.inventory.ItemStack;

public class BlockPlacePacketWrapper extends PacketWrapper
{
    public static final PacketType packetType;
    public static boolean enabled;
    
    public ItemStack getItemStack() {
        return this.packet.getItemModifier().read(0);
    }
    
    public void setCursorX(final float value) {
        this.packet.getFloat().write(0, value);
    }
    
    public BlockPlacePacketWrapper(final PacketContainer packet) {
        super(packet, BlockPlacePacketWrapper.packetType);
    }
    
    public void setCursorY(final float value) {
        this.packet.getFloat().write(1, value);
    }
    
    static {
        packetType = PacketType.Play.Client.BLOCK_PLACE;
    }
    
    public BlockPlacePacketWrapper() {
        super(new PacketContainer(BlockPlacePacketWrapper.packetType), BlockPlacePacketWrapper.packetType);
        this.packet.getModifier().writeDefaults();
    }
    
    public float getCursorX() {
        return (float)this.packet.getFloat().read(0);
    }
    
    public int getDirection() {
        return (int)this.packet.getIntegers().read(0);
    }
    
    public float getCursorY() {
        return (float)this.packet.getFloat().read(1);
    }
    
    public float getCursorZ() {
        return (float)this.packet.getFloat().read(2);
    }
    
    public void setBlockPosition(final BlockPosition value) {
        this.packet.getBlockPositionModifier().write(0, value);
    }
    
    public BlockPosition getBlockPosition() {
        return this.packet.getBlockPositionModifier().read(0);
    }
    
    public void setDirection(final int value) {
        this.packet.getIntegers().write(0, value);
    }
    
    public void setCursorZ(final float value) {
        this.packet.getFloat().write(2, value);
    }
}
