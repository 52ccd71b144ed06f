/*
 * Tracks velocity for players with an active session by watching outgoing packets through
 * ProtocolLib. A packet is used only when it is about the receiving player's own entity. Its
 * integer fields 1 to 3 are scaled into a Vector3 stored in the session data, and then the
 * session's velocity handler is notified.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EntityPacketListener extends PacketAdapter {
   public final StringTable owner;

   public EntityPacketListener(StringTable owner, Plugin plugin, ListenerPriority listenerPriority, PacketType[] types) {
      super(plugin, listenerPriority, types);
      this.owner = owner;
   }

   public void onPacketSending(PacketEvent packetEvent) {
      Player player = packetEvent.getPlayer();
      // Packets can target a player who is absent or has already disconnected; these are dropped
      // before reading any fields.
      if(player == null || !player.isOnline()) {
         return;
      }

      UUID uuid = player.getUniqueId();
      PacketContainer packetContainer = packetEvent.getPacket();
      // ignore packets about entities other than the receiving player
      if(packetContainer.getIntegers().getValues().get(0).intValue() != player.getEntityId()) {
         return;
      }

      // getSession is only reached after this membership check, so players without a registry
      // entry never cause a lookup.
      if(!SessionRegistry.contains(uuid)) {
         return;
      }

      PlayerData session = SessionRegistry.getSession(uuid);
      if(session.isActive()) {
         // Each raw integer is divided by 8000, so 16000 becomes 2.0 and -4000 becomes -0.5.
         double y = packetContainer.getIntegers().getValues().get(2).intValue() / 8000.0;
         double z = packetContainer.getIntegers().getValues().get(3).intValue() / 8000.0;
         session.getData().setVelocity(new Vector3(packetContainer.getIntegers().getValues().get(1).intValue() / 8000.0, y, z));
         // Runs after setVelocity, so the handler reads the vector just stored.
         session.getSettings().velocityHandler().onVelocity();
      }
   }
}
