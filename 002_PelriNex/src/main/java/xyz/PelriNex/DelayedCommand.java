/*
 * When run, reads a commands-config entry whose path is the command name, a decoded separator and
 * the numeric id. If the path is absent nothing happens. A single string is run as one console
 * command, otherwise each string of the list is run in order, with a decoded placeholder replaced
 * by the player's name in every command.
 */
package xyz.PelriNex;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DelayedCommand implements Runnable {
   private final Player player;
   private final String command;
   public final ViolationCheck owner;
   private final long id;

   @Override
   public void run() {
      if (PluginAccess.getInstance().commandsConfig.contains(this.command + CommandKeys.decode("") + this.id)) {
         if (PluginAccess.getInstance().commandsConfig.isString(this.command + CommandPlaceholders.decode("") + this.id)) {
            // Commands are dispatched as the console sender, so the player's own permissions do
            // not limit them.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginAccess.getInstance().commandsConfig.getString(this.command + CommandKeys.decode("") + this.id).replace(CommandPlaceholders.decode(""), this.player.getName()));
         } else {
            // Bukkit's getStringList returns an empty list when the path holds no list, and then
            // nothing is dispatched.
            Iterator iterator = PluginAccess.getInstance().commandsConfig.getStringList(this.command + CommandKeys.decode("") + this.id).iterator();

            while(iterator.hasNext()) {
               String command = (String)iterator.next();
               Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(CommandPlaceholders.decode(""), this.player.getName()));
            }
         }
      }

   }

   /**
    * The id becomes part of the config path, so each level or step maps to its own entry.
    */
   public DelayedCommand(ViolationCheck owner, String command, long id, Player player) {
      this.owner = owner;
      this.command = command;
      this.id = id;
      this.player = player;
   }
}
