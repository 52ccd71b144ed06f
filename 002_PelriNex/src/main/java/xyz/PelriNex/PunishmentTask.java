package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Player;

public class PunishmentTask
        implements Runnable {
    public final GuardianTracker plugin;
    private final Guardian topGuardian;
    private final Guardian sideGuardian;
    private final Guardian backGuardian;
    private final Guardian frontGuardian;
    private final String[] args;
    private final Player player;
    private final CommandSender sender;

    public void run() {
        GuardianTracker.getGuardians(this.plugin).remove(this.topGuardian);
        GuardianTracker.getGuardians(this.plugin).remove(this.sideGuardian);
        GuardianTracker.getGuardians(this.plugin).remove(this.backGuardian);
        GuardianTracker.getGuardians(this.plugin).remove(this.frontGuardian);

        this.topGuardian.remove();
        this.sideGuardian.remove();
        this.backGuardian.remove();
        this.frontGuardian.remove();

        StringBuffer banMessage = new StringBuffer();
        for (int i = 2; i < this.args.length; i++) {
            banMessage.append(this.args[i] + LabelDecoder.decode(""));
        }
        if (PluginHolder.getInstance().banConfig.getBoolean(PathDecoder.decode(""))) {
            this.player.setHealth(0.0D);
        }
        if (PluginHolder.getInstance().banConfig.getBoolean(LabelDecoder.decode(""))) {
            this.player.getWorld().strikeLightningEffect(this.player.getLocation());
        }
        if (PluginHolder.getInstance().banConfig.getBoolean(PathDecoder.decode(""))) {
            String broadcastMessage = PluginHolder.getInstance().banConfig.getString(LabelDecoder.decode(""));
            broadcastMessage = broadcastMessage.replace(PathDecoder.decode(""), this.player.getName());
            broadcastMessage = broadcastMessage.replace(LabelDecoder.decode(""), banMessage.toString());
            Bukkit.broadcastMessage(broadcastMessage);
        }
        PluginHolder.getInstance().recordPunishment(this.player, banMessage.toString());
        this.player.kickPlayer(banMessage.toString());
        this.sender.sendMessage(PathDecoder.decode("") + this.player.getName() + LabelDecoder.decode(""));
    }

    public PunishmentTask(GuardianTracker plugin, Guardian topGuardian, Guardian sideGuardian, Guardian backGuardian, Guardian frontGuardian, String[] args, Player player, CommandSender sender) {
        this.plugin = plugin;
        this.topGuardian = topGuardian;
        this.sideGuardian = sideGuardian;
        this.backGuardian = backGuardian;
        this.frontGuardian = frontGuardian;
        this.args = args;
        this.player = player;
        this.sender = sender;
    }
}
