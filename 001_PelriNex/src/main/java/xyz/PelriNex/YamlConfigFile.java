package xyz.PelriNex;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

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

import org.apache.commons.lang.Validate;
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

public class YamlConfigFile extends YamlConfiguration {
    private DumperOptions dumperOptions = new DumperOptions();
    private Representer representer;
    private Yaml yaml;

    private YamlConfigFile() {
        super();
        this.representer = new YamlRepresenter();
        this.yaml = new Yaml(new YamlConstructor(), this.representer, this.dumperOptions);
    }
    
    @Override
    public YamlConfigurationOptions options() {
    	return (YamlConfigurationOptions) super.options();
    }
    
    public static YamlConfigFile fromFile(File file) {
        Validate.notNull(file, PacketWrapper.decrypt(strings[1]));
        final YamlConfigFile result = new YamlConfigFile();
        try {
            result.load(file);
        }
        catch (FileNotFoundException ex) {
        }
        catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, MethodSignature.decode(strings[5]) + file, e);
        }
        return result;
    }
    
    @Override
    public void load(final File file) throws IOException, InvalidConfigurationException {
        Validate.notNull(file, MethodSignature.decode(strings[2]));
        final FileInputStream stream = new FileInputStream(file);
        this.load(new InputStreamReader(stream, Charsets.UTF_8));
    }
    
    @Override
    public void load(final Reader reader) throws IOException, InvalidConfigurationException {
        Object input = (reader instanceof BufferedReader) ? reader : new BufferedReader(reader);
        final StringBuilder builder = new StringBuilder();
        String line;
        while ((line = ((BufferedReader)input).readLine()) != null) {
            builder.append(line);
            builder.append('\n');
        }
        this.loadFromString(builder.toString());
    }
    
    @Override
    public void loadFromString(final String contents) throws InvalidConfigurationException {
    	Validate.notNull(contents, PacketWrapper.decrypt(strings[6]));
        final String converted = contents.replace(MethodSignature.decode(StringCipher.decode("", 1893231473)),
                PacketWrapper.decrypt(StringCipher.decode("", -217813665)));
        Map<?, ?> input;
        try {
            input = (Map<?, ?>)this.yaml.load(converted);
        }
        catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        catch (ClassCastException e2) {
            throw new InvalidConfigurationException(MethodSignature.decode(strings[4]));
        }
        final String header = this.parseHeader(converted);
        if (header.length() > 0) {
            this.options().header(header);
        }
        if (input != null) {
            this.convertMapsToSections((Map)input, this);
        }
    }
    
    @Override
    public String saveToString() {
        this.dumperOptions.setIndent(this.options().indent());
        this.dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.representer.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        final String header = this.buildHeader();
        String dump = this.yaml.dump(this.getValues(false));
        if (dump.equals(MethodSignature.decode(strings[3]))) {
            dump = StringCipher.decode("", 1462619111);
        }
        return header + dump;
    }
    
    @Override
    public void save(final File file) throws IOException {
    	Validate.notNull(file, PacketWrapper.decrypt(strings[0]));
        Files.createParentDirs(file);
        final String data = this.saveToString().replace(MethodSignature.decode(StringCipher.decode("", -1751726651)),
                PacketWrapper.decrypt(StringCipher.decode("", -1778937304)));
        try (final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
            writer.write(data);
        }
    }
    
    public static boolean opaqueFlag;
	private static final String[] strings;
    
    // Unpacks the string table from two packed blocks; each block is a run of
    // chunks, the first of fixed length and every later one prefixed by its length.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = StringCipher.decode("", -1692872436);
        int chunkLength = 19;
        int offset = -1;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 123;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 12;
                        break;
                    case 3:
                        key = 22;
                        break;
                    case 4:
                        key = 37;
                        break;
                    case 5:
                        key = 66;
                        break;
                    default:
                        key = 10;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packed.length()) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            packed = StringCipher.decode("", 1332421959);
            chunkLength = 12;
            offset = -1;
        }
        strings = decoded;
    }
}
