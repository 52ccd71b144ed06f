/*
 * Registers nine ProtocolLib listeners at normal priority, each bound to one packet type and given
 * this registrar and the plugin. Eight are for client play packets: position, look, position-look,
 * use-entity, client command, close window, settings and entity action. The ninth is for the
 * server's entity velocity packet. After those, an inbound handler is registered with
 * PacketRegistry at default priority. The class also holds a static string decoder of the same
 * form used elsewhere in the plugin.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.PacketType.Play.Client;
import com.comphenix.protocol.PacketType.Play.Server;
import com.comphenix.protocol.events.ListenerPriority;

public class PacketListenerRegistrar {
   public PacketListenerRegistrar(PelriNex wc) {
      // Each listener is given a single packet type, so ProtocolLib passes it only packets of that
      // type.
      wc.protocolManager.addPacketListener(new PositionListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.POSITION}));
      wc.protocolManager.addPacketListener(new LookListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.LOOK}));
      wc.protocolManager.addPacketListener(new PositionLookListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.POSITION_LOOK}));
      wc.protocolManager.addPacketListener(new UseEntityListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.USE_ENTITY}));
      wc.protocolManager.addPacketListener(new ClientCommandListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.CLIENT_COMMAND}));
      wc.protocolManager.addPacketListener(new CloseWindowListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.CLOSE_WINDOW}));
      wc.protocolManager.addPacketListener(new SettingsListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.SETTINGS}));
      wc.protocolManager.addPacketListener(new EntityActionListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Client.ENTITY_ACTION}));
      wc.protocolManager.addPacketListener(new VelocityListener(this, wc, ListenerPriority.NORMAL, new PacketType[]{Server.ENTITY_VELOCITY}));
      // The inbound handler is registered last, after every ProtocolLib listener is in place.
      PacketRegistry.register(new InboundHandler(this, HandlerPriority.DEFAULT));
   }

   // Decodes an obfuscated string, walking from the end with two alternating XOR keys.
   public static String decode(String src) {
      int baseKey = 5 << 4 ^ (3 << 2 ^ 1);
      int length = src.length();
      char[] chars = new char[length];
      int secondKey = (2 ^ 5) << 3 ^ (2 ^ 5);
      int index = length - 1;
      int firstKey = 4 << 3;

      // The output has the input's length. For a three-character input, positions 2 and 0 use
      // firstKey and position 1 uses secondKey. Since XOR is its own inverse, applying the method
      // twice returns the input. An empty input skips the loop.
      while(index >= 0) {
         int position = index--;
         chars[position] = (char)(src.charAt(position) ^ firstKey);
         // This stops after the first character on odd lengths, so secondKey is never applied at a
         // negative index.
         if (index < 0) {
            break;
         }

         position = index--;
         chars[position] = (char)(src.charAt(position) ^ secondKey);
      }

      return new String(chars);
   }
}
