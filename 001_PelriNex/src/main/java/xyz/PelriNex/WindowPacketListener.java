/*
 * Keeps each tracked player's inventory-open flag in step with the ProtocolLib window packets the
 * server sends. An open-window packet sets the flag and a close-window packet clears it. Packets
 * for absent, offline, unregistered or inactive players are ignored.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WindowPacketListener extends PacketAdapter {
   public final ProtocolHook owner;
   public static boolean HaltFlag = false;

   public void onPacketSending(PacketEvent event) {
      Player player = event.getPlayer();
      if (player == null) {
         return;
      }

      if (!player.isOnline()) {
         return;
      }

      UUID uuid = player.getUniqueId();
      // Registration is checked before getSession, so the lookup only runs for UUIDs already in
      // the registry.
      if (!SessionRegistry.contains(uuid)) {
         return;
      }

      PlayerData data = SessionRegistry.getSession(uuid);
      if (!data.isActive()) {
         return;
      }

      if (event.getPacketType().equals(PacketType.Play.Server.CLOSE_WINDOW)) {
         data.getData().setInventoryOpen(false);
         return;
      }

      if (event.getPacketType().equals(PacketType.Play.Server.OPEN_WINDOW)) {
         data.getData().setInventoryOpen(true);
      }
   }

   /**
    * The packet types handed to PacketAdapter decide which outgoing packets reach onPacketSending.
    */
   public WindowPacketListener(ProtocolHook owner, Plugin plugin, ListenerPriority priority, PacketType[] types) {
      super(plugin, priority, types);
      this.owner = owner;
   }
}
