// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class YamlConstructor extends org.yaml.snakeyaml.constructor.SafeConstructor {
    public YamlConstructor() { super(new org.yaml.snakeyaml.LoaderOptions()); }
}
