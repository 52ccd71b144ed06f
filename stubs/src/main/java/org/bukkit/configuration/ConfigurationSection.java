// Stand-in for the Bukkit API (not served by Maven Central): a section of a configuration, values
// reached by dotted paths ("a.b.c"); every part of a path, the empty one included, is an ordinary key.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    boolean contains(String path);

    Object get(String path);

    Object get(String path, Object defaultValue);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    boolean isString(String path);

    String getString(String path);

    String getString(String path, String defaultValue);

    int getInt(String path);

    int getInt(String path, int defaultValue);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean defaultValue);

    long getLong(String path);

    long getLong(String path, long defaultValue);

    double getDouble(String path);

    double getDouble(String path, double defaultValue);

    List<String> getStringList(String path);
}
