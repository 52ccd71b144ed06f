// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration;

public interface ConfigurationSection {
    boolean contains(String p0);
    boolean getBoolean(String p0);
    double getDouble(String p0);
    int getInt(String p0);
    long getLong(String p0);
    String getString(String p0);
    java.util.List<String> getStringList(String p0);
    java.util.Map<String,Object> getValues(boolean p0);
    boolean isString(String p0);
    void set(String p0, Object p1);
}
