/*
 * Wraps a ProtocolLib container for the client's BLOCK_PLACE play packet, giving typed access to
 * its block position, first integer, item and three float fields. Each getter and its matching
 * setter use the same index in the same field list, so a value written by a setter is what that
 * getter reads back.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import org.bukkit.inventory.ItemStack;

public class BlockPlacePacket extends PacketWrapper {
   public static boolean guardFlag;
   public static final PacketType blockPlaceType;

   public int getIntValue() {
      return ((Integer)this.packet.getIntegers().read(0)).intValue();
   }

   public void setBlockPosition(BlockPosition position) {
      this.packet.getBlockPositionModifier().write(0, position);
   }

   /**
    * Reads float index 2, so Y comes after Z in the packet's float list rather than in X, Y, Z
    * order.
    */
   public float getCursorY() {
      return ((Float)this.packet.getFloat().read(2)).floatValue();
   }

   public void setCursorX(float value) {
      this.packet.getFloat().write(0, value);
   }

   public ItemStack getItem() {
      return (ItemStack)this.packet.getItemModifier().read(0);
   }

   public float getCursorZ() {
      return ((Float)this.packet.getFloat().read(1)).floatValue();
   }

   /**
    * Wraps an existing container instead of building a new one.
    */
   public BlockPlacePacket(PacketContainer container) {
      super(container, blockPlaceType);
   }

   public float getCursorX() {
      return ((Float)this.packet.getFloat().read(0)).floatValue();
   }

   public void setCursorZ(float value) {
      this.packet.getFloat().write(1, value);
   }

   public void setIntValue(int value) {
      this.packet.getIntegers().write(0, value);
   }

   public void setCursorY(float value) {
      this.packet.getFloat().write(2, value);
   }

   public BlockPosition getBlockPosition() {
      return (BlockPosition)this.packet.getBlockPositionModifier().read(0);
   }

   public BlockPlacePacket() {
      super(new PacketContainer(blockPlaceType), blockPlaceType);
      // Fills every field of the new container with defaults so the getters have values to read
      // before any setter runs.
      this.packet.getModifier().writeDefaults();
   }

   static {
      blockPlaceType = PacketType.Play.Client.BLOCK_PLACE;
   }
}
