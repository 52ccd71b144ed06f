/*
 * Removes one entry from the plugin's data config. After the permission and argument checks, the
 * second argument is lowercased and used as the key. The entry is then set to null, the config is
 * saved, and the sender is told the outcome.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public class UnsetCommand extends CommandBase {
    @Override
    public String getName2() {
        return StringCipher.decode("", -1649476549);
    }
    
    @Override
    public void execute(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission(StringCipher.decode("", 873402521))) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -1346073377)));
            return;
        }
        if (args.length < 2) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", 405811584)));
            return;
        }
        // Keys are matched in lower case, so "Foo" and "foo" both address "foo"; args[0] is never
        // read.
        final String lowerCase = args[1].toLowerCase();
        if (!PelriNex.getInstance().getDataConfig().contains(lowerCase)) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -324300058)).replace(StringCipher.decode("", -1058485549), lowerCase));
            return;
        }
        // With Bukkit configuration, setting a path to null removes it in memory, and the save
        // below writes that removal to disk.
        PelriNex.getInstance().getDataConfig().set(lowerCase, null);
        try {
            PelriNex.getInstance().saveDataConfig();
        }
        catch (Exception e) {
            e.printStackTrace();
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", 932701817)).replace(StringCipher.decode("", -1934982724), lowerCase));
            return;
        }
        sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", 932701817)).replace(StringCipher.decode("", -1934982724), lowerCase));
    }
}
