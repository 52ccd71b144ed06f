/*
 * Joins every argument after the first into one message and sends it to each online player holding
 * a permission, also printing it to standard output. Senders without the command permission get a
 * configured message instead.
 */
package xyz.PelriNex;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand extends CommandBase {

   public static boolean guardFlag = false;


   @Override
   public String getName2() {
      // The command name is produced at runtime by StringDecryptor.decode.
      return StringDecryptor.decode("", -1109516801);
   }

   @Override
   public void execute(CommandSender sender, String[] args) {
      if (sender.hasPermission(StringDecryptor.decode("", 2054966376))) {
         StringBuilder message = new StringBuilder();
         // The first argument is not part of the message
         int i = 2013059257 ^ 2013059256;

         for (int len = args.length; i < len; ++i) {
            // Each argument, the last included, is followed by a decoded separator; with one
            // argument or none the message is empty but is still sent.
            message.append(args[i]).append(StringDecryptor.decode("", -1044388112));
         }

         Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

         while (iterator.hasNext()) {
            Player player = iterator.next();
            if (player.hasPermission(StringDecryptor.decode("", -823020899))) {
               player.sendMessage(message.toString());
            }
         }
         // Printed without a trailing newline.
         System.out.print(message.toString());

         return;
      }

      sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringDecryptor.decode("", 1176199656)));
   }

}
