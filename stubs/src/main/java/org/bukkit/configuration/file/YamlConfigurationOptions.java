// Stand-in for the Bukkit API (not served by Maven Central): the header and indent used when a YAML
// configuration is written.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private String header;

    public String header() {
        return header;
    }

    public YamlConfigurationOptions header(String text) {
        this.header = text;
        return this;
    }

    /** Two spaces: the stand-in's configurations keep the default. */
    public int indent() {
        return 2;
    }
}
