package xyz.PelriNex;

import java.util.Collections;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The plug-in's settings, read from its configuration (PelriNex.getSettings()) by reload(). Each
 * constant is one entry: a switch, a value, or a section of punishments whose keys are violation
 * counts (the global one and one per detector). The entries' configuration paths are hidden strings
 * of the code, so at run time every path is "".
 */
public enum Settings {
    updateCheck,
    updateInterval,
    MIN_TPS,
    datePattern,
    consoleLogging,
    fileLogging,
    notifyStaff,
    notifyStaffAlt,
    notifyPlayers,
    notifyOps,
    fallbackPriority,
    killOnKick,
    strikeLightningOnKick,
    broadcastToggle,
    kickMessage,
    useGlobal,
    globalPriority,
    NORMAL,
    DEFAULT,
    DEFAULT_MODE,
    priority,
    blockAction,
    PING_SPOOF,
    ANTI_KNOCKBACK,
    ENTITY_MOVE,
    KILL_AURA,
    AUTO_CLICKER,
    CRITICALS;

    private final String path = "";
    private Object value;
    private Set<String> keys = Collections.emptySet();

    /** Reads every entry again from the plug-in's configuration. */
    public static void reload() {
        YamlFile config = PelriNex.getInstance().getSettings();
        for (Settings setting : values()) {
            setting.value = config.get(setting.path);
            ConfigurationSection section = config.getConfigurationSection(setting.path);
            setting.keys = section == null ? Collections.emptySet() : section.getKeys(false);
        }
    }

    /** Whether the detector of the given type name is switched on in the configuration. */
    public static boolean isEnabled(String name) {
        return PelriNex.getInstance().getSettings().getBoolean(name);
    }

    public boolean asBoolean() {
        return this.value instanceof Boolean && (Boolean) this.value;
    }

    public boolean isEnabled() {
        return this.asBoolean();
    }

    public String asString() {
        return this.value == null ? "" : this.value.toString();
    }

    public double getDouble() {
        return this.value instanceof Number ? ((Number) this.value).doubleValue() : 0.0D;
    }

    public long getTicks() {
        return this.value instanceof Number ? ((Number) this.value).longValue() : 0L;
    }

    public Set<String> getKeys() {
        return this.keys;
    }

    public String getPath() {
        return this.path;
    }
}
