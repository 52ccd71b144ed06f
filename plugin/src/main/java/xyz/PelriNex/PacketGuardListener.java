/*
 * Receives packets through ProtocolLib and, for each one from a player with a loaded session,
 * marks that player's movement data inactive. While CheatCheck.state is zero it first ignores
 * packets from missing or offline players, players without an active session, and sessions not yet
 * loaded.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketGuardListener extends PacketAdapter {
   public final LoginGuardListener loginGuard;
   public static boolean guard;

   /**
    * The priority and packet types go straight to PacketAdapter, which decides which packets reach
    * onPacketReceiving.
    */
   public PacketGuardListener(LoginGuardListener loginGuard, Plugin plugin, ListenerPriority priority, PacketType[] types) {
      super(plugin, priority, types);
      this.loginGuard = loginGuard;
   }

   public void onPacketReceiving(PacketEvent event) {
      // the player and session checks only run while the flow state is zero
      int flow = CheatCheck.state;
      Player player = event.getPlayer();
      if(flow == 0) {
         if(guard) {
            throw null;
         }

         if(player == null || !player.isOnline()) {
            return;
         }
      }

      UUID uuid = player.getUniqueId();
      // isActive is checked before getSession, so the data lookup only runs for players with a
      // registered session.
      if(flow == 0 && !SessionRegistry.isActive(uuid)) {
         return;
      }

      PlayerData data = SessionRegistry.getSession(uuid);
      if(flow == 0 && !data.isLoaded()) {
         return;
      }

      // Clearing this flag is the listener's only effect on session state.
      data.getMovementData().setActive(false);
   }
}
