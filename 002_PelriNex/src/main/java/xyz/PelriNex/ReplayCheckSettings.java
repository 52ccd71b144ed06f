/*
 * Reads seven boolean options and three strings from the plugin's messages file once at
 * construction, into public mutable fields that callers read directly. The keys alternate between
 * PacketListenerRegistrar and PathDecoder decode results. The owning ReplayCheck is kept as a
 * reference only.
 */
package xyz.PelriNex;

import org.bukkit.configuration.file.FileConfiguration;

public class ReplayCheckSettings
{
    public boolean fifthOption;
    public String thirdMessage;
    public boolean seventhOption;
    public boolean fourthOption;
    public String firstMessage;
    public boolean thirdOption;
    public boolean sixthOption;
    public String secondMessage;
    public boolean firstOption;
    public boolean secondOption;
    public final ReplayCheck owner;
    
    public ReplayCheckSettings(final ReplayCheck owner, final PelriNex plugin) {
        this.owner = owner;
        // Uses the messages file, not the main config; Bukkit returns null from getString and
        // false from getBoolean when a path is missing.
        final FileConfiguration messages = plugin.messages;
        this.firstMessage = messages.getString(PacketListenerRegistrar.decode(""));
        this.firstOption = messages.getBoolean(PathDecoder.decode(""));
        this.secondOption = messages.getBoolean(PacketListenerRegistrar.decode(""));
        this.thirdOption = messages.getBoolean(PathDecoder.decode(""));
        this.secondMessage = messages.getString(PacketListenerRegistrar.decode(""));
        this.fourthOption = messages.getBoolean(PathDecoder.decode(""));
        this.fifthOption = messages.getBoolean(PacketListenerRegistrar.decode(""));
        this.sixthOption = messages.getBoolean(PathDecoder.decode(""));
        this.thirdMessage = messages.getString(PacketListenerRegistrar.decode(""));
        this.seventhOption = messages.getBoolean(PathDecoder.decode(""));
    }
}
