package xyz.PelriNex;

import org.bukkit.command.CommandSender;

/**
 * Sends the help text of the message configuration. Its name, permission and message keys are
 * hidden strings of the code: "" at run time.
 */
public class HelpCommand extends CommandBase {

    @Override
    public String getName2() {
        return "";
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("")) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(""));
            return;
        }
        sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(""));
    }
}
