/*
 * Removes a leaving player from the EntityHider given at construction, passing both to
 * EntityHider's static removePlayer whenever Bukkit fires a quit event.
 */
package xyz.PelriNex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
   public final EntityHider manager;
   public static boolean HaltFlag = false;

   public QuitListener(EntityHider manager) {
      this.manager = manager;
   }

   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent event) {
      EntityHider.removePlayer(this.manager, event.getPlayer());
   }
}
