// Stand-in for the Bukkit API (not served by Maven Central): the header and indent used when a YAML
// configuration is written.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private String header;
    private int indent = 2;

    public String header() {
        return header;
    }

    public YamlConfigurationOptions header(String text) {
        this.header = text;
        return this;
    }

    public int indent() {
        return indent;
    }

    public YamlConfigurationOptions indent(int spaces) {
        this.indent = spaces;
        return this;
    }
}
