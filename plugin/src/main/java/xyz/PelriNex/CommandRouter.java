package xyz.PelriNex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandRouter implements CommandExecutor
{
    private static Map commandMap;
    public static boolean enabled;
    
    public CommandRouter() {
        new HelpCommand();
        new ToggleFlyCommand();
        new CacheCommand();
        new KickCommand();
        new BroadcastCommand();
        new ReloadCommand();
        new InfoCommand();
        new UnsetCommand();
        PelriNex.getInstance().getServer().getPluginCommand(StringDecryptor.decode("", 1122612418)).setExecutor((CommandExecutor)this);
        PelriNex.getInstance().getServer().getPluginCommand(StringDecryptor.decode("", -627802663)).setExecutor((CommandExecutor)this);
    }
    
    public static Map getCommands() {
        return CommandRouter.commandMap;
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String alias, final String[] args) {
        final boolean matches = command.getName().equalsIgnoreCase(StringDecryptor.decode("", 1928990890))
                || command.getName().equalsIgnoreCase(StringDecryptor.decode("", -10329566));
        if (CommandRouter.enabled) {
            throw null;
        }
        if (matches) {
            if (args.length != 0) {
                // Run every registered sub-command whose name matches the first argument
                final Iterator iterator = CommandRouter.commandMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry)iterator.next();
                    final boolean found = args[0].equalsIgnoreCase((String)entry.getKey());
                    if (CommandRouter.enabled) {
                        throw null;
                    }
                    if (found) {
                        ((CommandBase)entry.getValue()).execute(sender, args);
                    }
                }
            }
            else {
                final String version = PelriNex.getInstance().getDescription().getVersion();
                sender.sendMessage(String.valueOf(new StringBuilder().append(StringDecryptor.decode("", 735527182)).append(version).append(StringDecryptor.decode("", 839093948))));
                if (CommandRouter.enabled) {
                    throw null;
                }
            }
        }
        return true;
    }
    
    static {
        CommandRouter.commandMap = new HashMap();
    }
}
