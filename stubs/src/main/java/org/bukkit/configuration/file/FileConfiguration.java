// Stand-in for the Bukkit API (not served by Maven Central): a configuration read from and written to
// a text file (UTF-8); the text format is left to the subclass.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader input = reader instanceof BufferedReader buffered ? buffered : new BufferedReader(reader)) {
            String line;
            while ((line = input.readLine()) != null) {
                text.append(line).append('\n');
            }
        }
        loadFromString(text.toString());
    }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    /** Writes the text to the file; the parent folder must exist and the file must not be a folder. */
    public void save(File file) throws IOException {
        String data = saveToString();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(data);
        }
    }

    public abstract String saveToString();

    /** The header of options() as comment lines ("# text"), followed by one empty line; "" without a header. */
    public String buildHeader() {
        String header = options().header();
        if (header == null || header.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String line : header.split("\n", -1)) {
            text.append(line.isEmpty() ? "" : "# " + line).append('\n');
        }
        return text.append('\n').toString();
    }
}
