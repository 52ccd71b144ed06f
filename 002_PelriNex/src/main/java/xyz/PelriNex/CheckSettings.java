/*
 * Holds one check's settings, read once from the plugin config when constructed into public
 * mutable fields, together with a fixed reference to the owning CheatSettings.
 */
package xyz.PelriNex;

public class CheckSettings {
    public final CheatSettings owner;
    public boolean enabled, debugEnabled;
    public long window, delay;
    public double threshold;

    public CheckSettings(CheatSettings cO, PelriNex p) {
        owner = cO;
        enabled = p.config.getBoolean(ConfigKeys.get(""));
        debugEnabled = p.config.getBoolean(ConfigKeys2.get(""));
        window = p.config.getLong(ConfigKeys.get(""));
        delay = p.config.getLong(ConfigKeys2.get(""));
        threshold = p.config.getDouble(ConfigKeys.get(""));
    }
}
