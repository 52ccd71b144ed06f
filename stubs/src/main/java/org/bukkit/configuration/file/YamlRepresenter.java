// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class YamlRepresenter extends org.yaml.snakeyaml.representer.Representer {
    public YamlRepresenter() { super(new org.yaml.snakeyaml.DumperOptions()); }
}
