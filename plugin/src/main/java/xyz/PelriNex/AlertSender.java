package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** The other version's alert: tells the operators online that a player was flagged. */
public class AlertSender {
    /** Sends the operators the alert text, the player's name, the check and the player's level. */
    public static void send(Player player, String message, String check, long level) {
        String alert = message + player.getName() + check + level;
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.isOp()) {
                online.sendMessage(alert);
            }
        }
    }
}
