/*
 * An event carrying a player session and an int index. Its static registerListener adds a
 * PacketHandler for client settings packets at normal priority through the plugin's
 * ProtocolManager.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

public class SettingsEvent extends CancellableEvent {
   public static boolean active;

   private PlayerData session;
   private int index;

   public SettingsEvent(PlayerData session, int index, PacketHandler listener) {
      this.session = session;
      this.index = index;
   }

   /**
    * Each call registers a new PacketHandler instance.
    */
   public static void registerListener() {
      PelriNex cat = PelriNex.getInstance();
      ProtocolManager pm = cat.getProtocolManager();
      pm.addPacketListener(new PacketHandler(cat, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.SETTINGS }));
   }

   public PlayerData getSession() {
      return this.session;
   }

   public int getIndex() {
      return this.index;
   }
}
