/*
 * Reads five settings once, at construction, from the main plugin's loaded configuration into
 * public fields, so later changes to that configuration show up only in a newly built instance.
 */
package xyz.PelriNex;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigValues {
    public final CheatSettings plugin;
    public boolean enabled;
    public boolean notify;
    public long delayMs;
    public long periodMs;
    public double threshold;

    /**
     * A key missing from the configuration yields false or zero here, unless the configuration
     * supplies a default for it.
     */
    public ConfigValues(final CheatSettings plugin, final PelriNex pelriNex) {
        this.plugin = plugin;
        final FileConfiguration config = pelriNex.config;
        this.enabled = config.getBoolean(PlayerPunisher.decode(""));
        this.notify = config.getBoolean(PlayerPunisher.decode(""));
        this.delayMs = config.getLong(PlayerPunisher.decode(""));
        this.periodMs = config.getLong(PlayerPunisher.decode(""));
        this.threshold = config.getDouble(PlayerPunisher.decode(""));
    }
}
