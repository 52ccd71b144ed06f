/*
 * Kicks the online player named in the second argument and uses the remaining arguments as the
 * reason, after checking permission and argument count. Settings can also set the player's health
 * to zero, show a lightning effect at their location and broadcast a kick message, all before the
 * kick. The sender is then sent a confirmation.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand extends CommandBase {
    @Override
    public String getName2() {
        return StringCipher.decode("", 2104132285);
    }
    
    @Override
    public void execute(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission(StringCipher.decode("", -882189336))) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -2058742566)));
            return;
        }
        // args[0] is never read, so a name in args[1] and at least one reason word in args[2] are
        // needed: two entries fail and three pass.
        if (args.length < 3) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -1499250218)));
            return;
        }
        final Player player = Bukkit.getPlayer(args[1]);
        if (player == null || !player.isOnline()) {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", 1456680717)).replace(StringCipher.decode("", 103225047), args[1]));
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // the kick reason starts after the player name
        for (int i = 2; i < args.length; ++i) {
            // Every word gets a separator after it, including the last, and the joined text is
            // trimmed when it is handed to kickPlayer.
            sb.append(args[i]).append(StringCipher.decode("", -1046575070));
        }
        final boolean b = Settings.killOnKick.isEnabled();
        if (b) {
            // These effects run before kickPlayer, while the player is still online.
            player.setHealth(0.0);
        }
        final boolean b2 = Settings.strikeLightningOnKick.isEnabled();
        if (b2) {
            player.getWorld().strikeLightningEffect(player.getLocation());
        }
        if (Settings.broadcastToggle.isEnabled()) {
            Bukkit.broadcastMessage(Settings.kickMessage.asString().replace(StringCipher.decode("", 1966801024), player.getName()));
        }
        player.kickPlayer(sb.toString().trim());
        sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", 402773823)).replace(StringCipher.decode("", -67305950), player.getName()));
    }
}
