package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class PlayerLookPacket extends PacketWrapper {
   public static final PacketType lookType = PacketType.Play.Client.LOOK;
   public static boolean flag;

   public void setPitch(float pitch) {
      this.packet.getFloat().write(1, pitch);
   }

   public PlayerLookPacket(PacketContainer pc) {
      super(pc, lookType);
   }

   public void setYaw(float yaw) {
      this.packet.getFloat().write(0, yaw);
   }

   public PlayerLookPacket() {
      super(new PacketContainer(lookType), lookType);
      this.packet.getModifier().writeDefaults();
   }

   public boolean isOnGround() {
      return (Boolean)this.packet.getBooleans().read(0);
   }

   public float getYaw() {
      return (Float)this.packet.getFloat().read(0);
   }

   public float getPitch() {
      return (Float)this.packet.getFloat().read(1);
   }
}
