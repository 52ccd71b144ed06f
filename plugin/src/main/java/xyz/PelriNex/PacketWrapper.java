/*
 * Base for typed packet wrappers. It holds one PacketContainer and either sends it to a player,
 * broadcasts it, or injects it as if a client had sent it, all through the global ProtocolLib
 * manager. The constructor checks the container's type against the expected type before storing
 * it, so subclasses can address fields by position. Checked exceptions from sending or injecting
 * are rethrown as RuntimeException, with the cause attached.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.google.common.base.Objects;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

public abstract class PacketWrapper {
   /**
    * Public and non-final, so subclasses read and write packet fields straight through it.
    */
   public PacketContainer packet;

   public void sendPacket(Player player) {
      try {
         ProtocolLibrary.getProtocolManager().sendServerPacket(player, this.getPacket());
      } catch (InvocationTargetException e) {
         throw new RuntimeException(StringDecryptor.decode("", 34478668), e);
      }
   }

   public PacketContainer getPacket() {
      return this.packet;
   }

   @Deprecated
   public void receiveFromClient(Player player) {
      try {
         ProtocolLibrary.getProtocolManager().recieveClientPacket(player, this.getPacket());
      } catch (Exception e) {
         throw new RuntimeException(StringDecryptor.decode("", -1863789024), e);
      }
   }

   public void broadcastPacket() {
      ProtocolLibrary.getProtocolManager().broadcastServerPacket(this.getPacket());
   }

   public PacketWrapper(PacketContainer container, PacketType type) {
      int cheatFlag0 = CheatCheck.state;

      // The explicit null rejection applies only while CheatCheck.state is zero.
      if ((cheatFlag0 == 0) && (container == null)) {
         throw new IllegalArgumentException(StringDecryptor.decode("", 1456670312));
      }
      // Objects.equal accepts nulls, so a container whose type is null fails to match any non-null
      // expected type. The message joins the container's handle with the expected type.
      if (!Objects.equal(container.getType(), type)) {
         throw new IllegalArgumentException(
                 container.getHandle() + StringDecryptor.decode("", -2089940624) + type);
      }
      this.packet = container;
   }

   /**
    * Makes the same manager call as the deprecated receiveFromClient but uses its own error
    * message.
    */
   public void simulateReceive(Player player) {
      try {
         ProtocolLibrary.getProtocolManager().recieveClientPacket(player, getPacket());
      } catch (Exception e) {
         throw new RuntimeException(StringDecryptor.decode("", -902773282), e);
      }
   }
}
