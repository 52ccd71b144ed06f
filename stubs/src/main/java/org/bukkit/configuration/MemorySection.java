// Stand-in for the Bukkit API (not served by Maven Central): a configuration section held in memory,
// one ordered map per section, child sections stored as values; paths split on '.' into keys.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MemorySection() {
    }

    private static String[] splitPath(String path) {
        return path.split("\\.", -1);
    }

    private static String joinPath(String prefix, String key) {
        return prefix == null ? key : prefix + "." + key;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(keys, null, deep);
        return keys;
    }

    private void collectKeys(Set<String> keys, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String path = joinPath(prefix, entry.getKey());
            keys.add(path);
            if (deep && entry.getValue() instanceof MemorySection child) {
                child.collectKeys(keys, path, true);
            }
        }
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        collectValues(result, null, deep);
        return result;
    }

    private void collectValues(Map<String, Object> result, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String path = joinPath(prefix, entry.getKey());
            result.put(path, entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection child) {
                child.collectValues(result, path, true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, null);
    }

    @Override
    public Object get(String path, Object defaultValue) {
        String[] keys = splitPath(path);
        MemorySection section = this;
        for (int index = 0; index < keys.length - 1; index++) {
            if (!(section.values.get(keys[index]) instanceof MemorySection child)) {
                return defaultValue;
            }
            section = child;
        }
        Object value = section.values.get(keys[keys.length - 1]);
        return value != null ? value : defaultValue;
    }

    @Override
    public void set(String path, Object value) {
        String[] keys = splitPath(path);
        MemorySection section = this;
        for (int index = 0; index < keys.length - 1; index++) {
            Object child = section.values.get(keys[index]);
            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                child = new MemorySection();
                section.values.put(keys[index], child);
            }
            section = (MemorySection) child;
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            section.values.remove(last);
        } else {
            section.values.put(last, value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection created = new MemorySection();
        set(path, created);
        return created;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String defaultValue) {
        Object value = get(path);
        return value != null ? value.toString() : defaultValue;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int defaultValue) {
        return get(path) instanceof Number number ? number.intValue() : defaultValue;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean defaultValue) {
        return get(path) instanceof Boolean flag ? flag : defaultValue;
    }

    @Override
    public long getLong(String path) {
        return getLong(path, 0L);
    }

    @Override
    public long getLong(String path, long defaultValue) {
        return get(path) instanceof Number number ? number.longValue() : defaultValue;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, 0.0);
    }

    @Override
    public double getDouble(String path, double defaultValue) {
        return get(path) instanceof Number number ? number.doubleValue() : defaultValue;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object element : list) {
                if (element instanceof String || element instanceof Number
                        || element instanceof Boolean || element instanceof Character) {
                    result.add(element.toString());
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
