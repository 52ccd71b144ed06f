/*
 * Reads and writes YAML configuration as UTF-8 through its own SnakeYAML instance, which the
 * private constructor builds once from a YamlConstructor, a YamlRepresenter and shared
 * DumperOptions. Loading joins all lines into one string, applies a literal replacement, parses
 * the result into a map, and turns that map into configuration sections, keeping any parsed
 * header. Saving copies the indent and block flow style into the options, dumps the values,
 * prefixes the header, and applies a replacement before writing. Instances come only from
 * loadOrEmpty.
 */
package xyz.PelriNex;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.configuration.file.YamlConstructor;
import org.bukkit.configuration.file.YamlRepresenter;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlFile extends YamlConfiguration {

    /**
     * Shared with the Yaml instance, so settings made in saveToString apply to later dumps.
     */
    private DumperOptions dumperOptions = new DumperOptions();
    private Representer representer;
    private Yaml yaml;

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        int cheatFlag0 = CheatCheck.state;
        String header = null;
        try {
            BufferedReader bufferedReader;
            // The reader is used as is when it is already a BufferedReader or when
            // CheatCheck.state is nonzero; otherwise it is wrapped.
            if ((cheatFlag0 != 0) || (reader instanceof BufferedReader)) {
                bufferedReader = (BufferedReader) reader;
            } else {
                bufferedReader = new BufferedReader(reader);
            }
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators and each line gets a newline back, so CRLF input
            // becomes LF-only and a last line without a terminator gains one.
            while ((header = bufferedReader.readLine()) != null) {
                builder.append(header);
                builder.append('\n');
            }
            loadFromString(builder.toString());
        } catch (IOException e) {
            throw e;
        }
    }

    public void loadFromString(String contents)
            throws InvalidConfigurationException {
        int cheatFlag0 = CheatCheck.state;

        Map map = null;
        // A literal replacement is applied before parsing, and the replaced text is also what the
        // header is parsed from.
        String str = contents.replace(StringDecryptor.decode("", -155562314), StringDecryptor.decode("", -720945514));
        try {
            // A root that is not a mapping raises ClassCastException and is reported as
            // InvalidConfigurationException; an empty document gives a null map.
            map = (Map) this.yaml.load(str);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException(StringDecryptor.decode("", 2123115547));
        }
        String header = parseHeader(str);
        // The header option is set only when the parsed header is non-empty, so an existing header
        // stays otherwise.
        if (header.length() > 0) {
            options().header(header);
        }
        // Sections are built only from a non-null map unless CheatCheck.state is nonzero.
        if ((cheatFlag0 != 0) || (map != null)) {
            convertMapsToSections(map, this);
        }
    }

    @Override
    public YamlConfigurationOptions options() {
        return super.options();
    }

    private YamlFile() {
        this.representer = new YamlRepresenter();
        // The representer is kept in its own field so saveToString can set its flow style later.
        this.yaml = new Yaml(new YamlConstructor(), this.representer, this.dumperOptions);
    }

    /**
     * FileNotFoundException is caught before its IOException parent, so a missing file yields an
     * empty configuration silently. Read and parse errors are logged as SEVERE together with the
     * file path, and the configuration is returned either way.
     */
    public static YamlFile loadOrEmpty(File file) {
        YamlFile config = new YamlFile();
        try {
            config.load(file);
        } catch (FileNotFoundException e) {
            // a missing file leaves the configuration empty
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, StringDecryptor.decode("", 1786966033) + file,
                    e);
        }
        return config;
    }

    public void save(File file) throws IOException {
        int cheatFlag0 = CheatCheck.state;

        Throwable primary = null;
        String data = saveToString();
        data = data.replace(StringDecryptor.decode("", 966762311), StringDecryptor.decode("", 369007098));
        // The stream is opened before the try, so the file is created or truncated even if writing
        // fails.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8);

        try {
            writer.write(data);
        } catch (Throwable t) {
            primary = t;
            throw t;
        } finally {
            if (writer != null) {
                // If the write failed, an error from close is attached as suppressed to the
                // original exception instead of replacing it; after a successful write, a close
                // error propagates.
                if (primary != null) {
                    try {
                        writer.close();
                    } catch (Throwable suppressed) {
                        primary.addSuppressed(suppressed);
                    }
                } else {
                    writer.close();
                }
            }
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        FileInputStream stream = new FileInputStream(file);

        // The file is decoded as UTF-8 whatever the platform's default charset is.
        load(new InputStreamReader(stream, Charsets.UTF_8));
    }

    @Override
    public String saveToString() {
        int cheatFlag0 = CheatCheck.state;

        // Indent and block style are copied into the shared options on every save, so a changed
        // options().indent() shows up in the next dump.
        this.dumperOptions.setIndent(options().indent());
        this.dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.representer.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        String header = buildHeader();
        // getValues(false) returns only top-level entries, and nested sections are dumped through
        // the YamlRepresenter.
        String dump = this.yaml.dump(getValues(false));

        // With a nonzero CheatCheck.state, the bare dump is returned without the header or the
        // literal check.
        if (cheatFlag0 != 0) {
            return dump;
        }
        // A dump equal to one specific literal is replaced by another before the header is
        // prepended.
        if ((dump.equals(StringDecryptor.decode("", 997384814)))) {
            dump = StringDecryptor.decode("", -627309278);
        }
        dump = header + dump;
        return dump;
    }
}
