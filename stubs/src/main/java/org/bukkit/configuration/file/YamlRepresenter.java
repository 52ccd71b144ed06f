// Stand-in for the Bukkit API (not served by Maven Central): writes YAML, a configuration section as
// the mapping of its own values.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {
    public YamlRepresenter() {
        super(new DumperOptions());
        multiRepresenters.put(ConfigurationSection.class, section -> representMapping(Tag.MAP,
                ((ConfigurationSection) section).getValues(false), DumperOptions.FlowStyle.AUTO));
    }
}
