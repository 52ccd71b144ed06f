/*
 * When a player leaves, passes that player and the TracerCheat instance held here to
 * TracerCheat.clearPlayer to remove the player's entries.
 */
package xyz.PelriNex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
   public static boolean quitFlag;

   public final TracerCheat manager;

   public QuitListener(TracerCheat manager) {
      this.manager = manager;
   }

   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent e) {
      TracerCheat.clearPlayer(this.manager, e.getPlayer());
   }
}
