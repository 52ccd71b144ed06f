/*
 * Movement-check settings read once from the main plugin config at construction into public
 * mutable fields. Nothing reloads them afterwards, so a config change needs a new instance. The
 * keys alternate between LocaleStrings and MoveStrings decode results.
 */
package xyz.PelriNex;

import org.bukkit.configuration.file.FileConfiguration;

public class MoveCheckSettings
{
    public boolean checkEnabled;
    public boolean logEnabled;
    public long minInterval;
    public double threshold;
    public long maxInterval;
    public long window;
    public final ConfigHolder settingsOwner;
    
    /**
     * Reads plugin.config directly, so that configuration must already be loaded when this runs.
     */
    public MoveCheckSettings(final ConfigHolder holder, final PelriNex plugin) {
        this.settingsOwner = holder;
        final FileConfiguration config = plugin.config;
        this.logEnabled = config.getBoolean(LocaleStrings.decode(""));
        this.checkEnabled = config.getBoolean(MoveStrings.decode(""));
        this.minInterval = config.getLong(LocaleStrings.decode(""));
        this.maxInterval = config.getLong(MoveStrings.decode(""));
        this.threshold = config.getDouble(LocaleStrings.decode(""));
        this.window = config.getLong(MoveStrings.decode(""));
    }
}
