// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration.file;

public abstract class YamlConfiguration extends org.bukkit.configuration.file.FileConfiguration {
    public void convertMapsToSections(java.util.Map<?,?> p0, org.bukkit.configuration.ConfigurationSection p1) { throw new UnsupportedOperationException(); }
    public org.bukkit.configuration.file.YamlConfigurationOptions options() { throw new UnsupportedOperationException(); }
    public String parseHeader(String p0) { throw new UnsupportedOperationException(); }
}
