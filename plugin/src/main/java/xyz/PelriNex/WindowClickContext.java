/*
 * Wraps the PlayerData of the player who sent a window click so it can be passed along as a
 * CancellableEvent. registerListener asks ProtocolLib to deliver incoming WINDOW_CLICK packets to
 * a new ReceiveListener at normal priority.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

public class WindowClickContext extends CancellableEvent {
   private PlayerData data;
   public static boolean enabledFlag;

   private WindowClickContext(PlayerData data) {
      this.data = data;
   }

   public static void registerListener() {
      ProtocolManager manager = PelriNex.getInstance().getProtocolManager();
      PelriNex plugin = PelriNex.getInstance();
      ListenerPriority priority = ListenerPriority.NORMAL;
      // A one-element array, since the listener is registered for the single packet type stored at
      // index 0.
      PacketType[] types = new PacketType[-600157541 ^ -600157542];
      int first = 1510597636 ^ 1510597637;
      int second = -1497819983 ^ -1497819984;
      types[-778908079 ^ -778908079] = PacketType.Play.Client.WINDOW_CLICK;
      manager.addPacketListener(new ReceiveListener(plugin, priority, types));
   }

   public PlayerData getData() {
      return this.data;
   }

   public WindowClickContext(PlayerData data, ReceiveListener listener) {
      this(data);
   }
}
