package xyz.PelriNex;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Allows or forbids flight for the player who sends it, in turn. Its name, permission and message
 * keys are hidden strings of the code: "" at run time.
 */
public class ToggleFlyCommand extends CommandBase {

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
        Player player = (Player) sender;
        player.setAllowFlight(!player.getAllowFlight());
        sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(""));
    }
}
