/*
 * A Runnable that looks up a settings entry whose key is built from the key prefix, a separator
 * string and the numeric id. It runs that entry from the console, replacing a placeholder with the
 * target player's name, and does nothing when the key is absent.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ConsoleCommandTask implements Runnable {
    public ConsoleCommandTask(final Object check, final String keyPrefix, final long keyId, final Player p) {
        this.check = check;
        this.keyPrefix = keyPrefix;
        this.keyId = keyId;
        this.target = p;
    }

    private final String keyPrefix;
    private final long keyId;
    private final Player target;
    public final Object check;

    public void run() {
        if (PelriNex.getInstance().getSettings().contains(keyPrefix + PermissionNodes.decode("") + keyId)) {
            // A single command string or a list of commands, run from the console with the player's name filled in
            if (PelriNex.getInstance().getSettings().isString(keyPrefix + PlayerData.xorString("") + keyId)) {
                // String.replace swaps every occurrence of the placeholder, so one command may
                // name the player several times.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PelriNex.getInstance().getSettings().getString(keyPrefix + PermissionNodes.decode("") + keyId).replace(PlayerData.xorString(""), target.getName()));
            } else {
                // A list entry dispatches its commands in list order, and an empty list dispatches
                // none.
                for (String s : PelriNex.getInstance().getSettings().getStringList(keyPrefix + PermissionNodes.decode("") + keyId)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace(PlayerData.xorString(""), target.getName()));
                }
            }

        }
    }
}
