// Stand-in for the Bukkit API (not served by Maven Central): a plug-in's plugin.yml (name, main class,
// version and the commands with their aliases, permission, usage and description).
package org.bukkit.plugin;

import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    /** Reads plugin.yml; name, main and version must be present. */
    public PluginDescriptionFile(Reader reader) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        if (!(loaded instanceof Map<?, ?> description)) {
            throw new IllegalArgumentException("plugin.yml is not a mapping");
        }
        this.name = required(description, "name");
        this.main = required(description, "main");
        this.version = required(description, "version");
        if (description.get("commands") instanceof Map<?, ?> commandMap) {
            for (Map.Entry<?, ?> command : commandMap.entrySet()) {
                Map<String, Object> properties = new LinkedHashMap<>();
                if (command.getValue() instanceof Map<?, ?> values) {
                    for (Map.Entry<?, ?> property : values.entrySet()) {
                        properties.put(String.valueOf(property.getKey()), property.getValue());
                    }
                }
                commands.put(String.valueOf(command.getKey()), properties);
            }
        }
    }

    private static String required(Map<?, ?> description, String key) {
        Object value = description.get(key);
        if (value == null) {
            throw new IllegalArgumentException("plugin.yml has no " + key);
        }
        return value.toString();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    /** Command name to its properties ("aliases", "permission", "usage", "description"). */
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
