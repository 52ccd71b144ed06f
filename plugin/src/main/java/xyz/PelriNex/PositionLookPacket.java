/*
 * Gives typed access to a client POSITION_LOOK packet's container, with coordinates in double
 * fields and rotation in float fields. X uses double field 0 for both reading and writing, and Y
 * and Z use further double indices. setYaw writes float field 0, and pitch uses float field 1 on
 * both sides, which is the reverse of LookPacket's setters. isOnGround reads boolean field 0.
 * Construction works as in LookPacket: either a defaulted new container or a type-checked existing
 * one.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class PositionLookPacket extends PacketWrapper {
	
   public static final PacketType POSITION_LOOK_TYPE = PacketType.Play.Client.POSITION_LOOK;
   

   public void setX(double x) {
      this.packet.getDoubles().write(0x12631767 ^ 0x12631767, Double.valueOf(x));
   }

   public boolean isOnGround() {
      return this.packet.getBooleans().read(0).booleanValue();
   }

   public void setYaw(float yaw)
   {
      this.packet.getFloat().write(0, Float.valueOf(yaw));
   }

   public PositionLookPacket() {
      super(new PacketContainer(POSITION_LOOK_TYPE), POSITION_LOOK_TYPE);
      // Defaults are written so the doubles and floats exist before any getter unboxes them.
      this.packet.getModifier().writeDefaults();
   }

   public void setY(double y) {
      this.packet.getDoubles().write(0x4C613A2F ^ 0x4C613A2E, Double.valueOf(y));
   }

   public double getX() {
      return this.packet.getDoubles().read(0).doubleValue();
   }

   public double getY() {
      return this.packet.getDoubles().read(0x7FE922AD ^ 0x7FE922AC).doubleValue();
   }

   public void setPitch(float pitch)
   {
      this.packet.getFloat().write(1, Float.valueOf(pitch));
   }

   public void setZ(double z)
   {
      this.packet.getDoubles().write(0xEB241BA8 ^ 0xEB241BAA, Double.valueOf(z));
   }

   public double getZ()
   {
      return this.packet.getDoubles().read(0x523B8010 ^ 0x523B8012).doubleValue();
   }

   public float getYaw()
   {
      return this.packet.getFloat().read(0xE15699B0 ^ 0xE15699B0).floatValue();
   }

   public PositionLookPacket(PacketContainer packet)
   {
      super(packet, POSITION_LOOK_TYPE);
   }

   public float getPitch()
   {
      return this.packet.getFloat().read(1).floatValue();
   }
}
