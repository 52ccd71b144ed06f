package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ConsoleCommandTask implements Runnable {
    public ConsoleCommandTask(final KillauraEntityCheck check, final String keyPrefix, final long keyId, final Player p) {
        this.check = check;
        this.keyPrefix = keyPrefix;
        this.keyId = keyId;
        this.target = p;
    }

    private final String keyPrefix;
    private final long keyId;
    private final Player target;
    public final KillauraEntityCheck check;

    public void run() {
        if (PluginHolder.getInstance().config.contains(keyPrefix + PermissionNodes.decode("") + keyId)) {
            // A single command string or a list of commands, run from the console with the player's name filled in
            if (PluginHolder.getInstance().config.isString(keyPrefix + PlayerData.decode("") + keyId)) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginHolder.getInstance().config.getString(keyPrefix + PermissionNodes.decode("") + keyId).replace(PlayerData.decode(""), target.getName()));
            } else {
                for (String s : PluginHolder.getInstance().config.getStringList(keyPrefix + PermissionNodes.decode("") + keyId)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace(PlayerData.decode(""), target.getName()));
                }
            }

        }
    }
}
