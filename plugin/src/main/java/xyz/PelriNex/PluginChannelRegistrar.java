/*
 * Registers one incoming channel handled by this listener and one outgoing channel, and
 * unregisters the same pair. When a message arrives on the incoming channel, its bytes are
 * ignored. The configured command, or each command in a configured list, is then run as the
 * console with a placeholder replaced by the sender's name.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PluginChannelRegistrar implements PluginMessageListener, PluginChannelHook {

    @Override
    public void unregisterChannels(PelriNex pelriNex) {
        pelriNex.getServer().getMessenger().unregisterIncomingPluginChannel(pelriNex, ChannelNameIncoming.get(""));
        pelriNex.getServer().getMessenger().unregisterOutgoingPluginChannel(pelriNex, LangStrings.get(""));
    }

    @Override
    public void registerChannels(PelriNex pelriNex){
        pelriNex.getServer().getMessenger().registerIncomingPluginChannel(pelriNex, ChannelNameIncoming.get(""), this);
        pelriNex.getServer().getMessenger().registerOutgoingPluginChannel(pelriNex, LangStrings.get(""));
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals(ChannelNameIncoming.get(""))) return;

        // A single string setting runs one command; otherwise the entries of the list run in
        // order.
        if(PelriNex.getInstance().getSettings().isString(LangStrings.get(""))) {
            String command = PelriNex.getInstance().getSettings().getString(ChannelNameIncoming.get(""));
            command = command.replace(LangStrings.get(""), player.getName());
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
        } else {
            for(String command : PelriNex.getInstance().getSettings().getStringList(ChannelNameIncoming.get(""))) {
                command = command.replace(LangStrings.get(""), player.getName());
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }
    }
}
