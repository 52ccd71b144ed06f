// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration.file;

public abstract class FileConfiguration implements org.bukkit.configuration.ConfigurationSection {
    public String buildHeader() { throw new UnsupportedOperationException(); }
    public void load(java.io.File p0) throws java.io.FileNotFoundException,java.io.IOException,org.bukkit.configuration.InvalidConfigurationException { throw new UnsupportedOperationException(); }
    public void load(java.io.Reader p0) throws java.io.IOException,org.bukkit.configuration.InvalidConfigurationException { throw new UnsupportedOperationException(); }
    public void loadFromString(String p0) throws org.bukkit.configuration.InvalidConfigurationException { throw new UnsupportedOperationException(); }
    public void save(java.io.File p0) throws java.io.IOException { throw new UnsupportedOperationException(); }
    public String saveToString() { throw new UnsupportedOperationException(); }
}
