// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    public org.bukkit.configuration.file.YamlConfigurationOptions header(String p0) { throw new UnsupportedOperationException(); }
    public int indent() { throw new UnsupportedOperationException(); }
}
