package xyz.PelriNex;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the detector menu for the player who sends it (its 001 copy is PlayerCommand). Its name,
 * permission and message keys are hidden strings of the code: "" at run time.
 */
public class InfoCommand extends CommandBase {

    @Override
    public String getName2() {
        return "";
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(""));
            return;
        }
        if (!sender.hasPermission("")) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(""));
            return;
        }
        MenuBuilder.openPlaceholderMenu((Player) sender);
    }
}
