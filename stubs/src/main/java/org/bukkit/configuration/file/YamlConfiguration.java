// Stand-in for the Bukkit API (not served by Maven Central): a configuration kept as YAML text, read
// and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private static final String COMMENT_PREFIX = "#";

    private final DumperOptions dumperOptions = new DumperOptions();
    private final Representer representer = new YamlRepresenter();
    private final Yaml yaml = new Yaml(new YamlConstructor(), representer, dumperOptions);

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (FileNotFoundException missing) {
            // a missing file gives an empty configuration
        } catch (IOException | InvalidConfigurationException error) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, error);
        }
        return configuration;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Map<?, ?> input;
        try {
            input = (Map<?, ?>) yaml.load(contents);
        } catch (YAMLException error) {
            throw new InvalidConfigurationException(error);
        } catch (ClassCastException error) {
            throw new InvalidConfigurationException("Top level is not a mapping.");
        }
        for (String key : getKeys(false)) {
            set(key, null);
        }
        String header = parseHeader(contents);
        if (!header.isEmpty()) {
            options().header(header);
        }
        if (input != null) {
            convertMapsToSections(input, this);
        }
    }

    @Override
    public String saveToString() {
        dumperOptions.setIndent(options().indent());
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        representer.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = yaml.dump(getValues(false));
        if (dump.equals("{}\n")) {
            dump = "";
        }
        return buildHeader() + dump;
    }

    /** Copies a loaded YAML mapping into the section: nested mappings become child sections. */
    public void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map<?, ?> nested) {
                convertMapsToSections(nested, section.createSection(key));
            } else {
                section.set(key, entry.getValue());
            }
        }
    }

    /**
     * The comment block at the top of the text: the leading comment and empty lines, comment marks
     * ("# " or "#") taken off, empty lines at its start and end dropped; "" when there is none.
     */
    public String parseHeader(String input) {
        List<String> lines = new ArrayList<>();
        for (String line : input.split("\r?\n", -1)) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                lines.add("");
            } else if (trimmed.startsWith(COMMENT_PREFIX)) {
                String text = trimmed.substring(COMMENT_PREFIX.length());
                lines.add(text.startsWith(" ") ? text.substring(1) : text);
            } else {
                break;
            }
        }
        while (!lines.isEmpty() && lines.get(0).isEmpty()) {
            lines.remove(0);
        }
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        return String.join("\n", lines);
    }
}
