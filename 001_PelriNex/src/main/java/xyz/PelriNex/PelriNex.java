/*
 * Runs the startup of a ProtocolLib-based Bukkit plugin and keeps the plugin's state. onEnable
 * prints progress lines and makes sure the data folder and four YAML files exist, then loads them.
 * It then builds the protocol handlers, services, Initializer and TpsTracker and, when guard is
 * zero, the check registry and the version-config step. Last, it schedules an asynchronous timer
 * that compares a remotely fetched version with the local one. Every message and file name comes
 * from stringPool, which the static block fills once before any instance exists.
 */
package xyz.PelriNex;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class PelriNex extends JavaPlugin {
    /**
     * When nonzero, startup skips the extras and checkVersionConfig, and fetchRemoteVersion keeps
     * only the first line it reads.
     */
    public static int guard;
    public static boolean tripwire;
    /**
     * Filled once in the static initializer; the indexes used below must stay within its 41 slots.
     */
    private static final String[] stringPool;
    /**
     * Set in the constructor, so getInstance returns the plugin even before onEnable runs.
     */
    private static PelriNex instance;
    private YamlConfigFile updateConfig;
    private YamlConfigFile mainConfig;
    private Initializer manager;
    private YamlConfigFile secondaryConfig;
    private YamlConfigFile dataConfig;
    private ProtocolManager protocolManager;
    private boolean active;
    /**
     * Left true only by a fully completed checkVersionConfig; every other path there sets it
     * false.
     */
    private boolean configError;

    // Builds the encoded string table from two sources, each split into length-prefixed chunks.
    static {
        String[] decoded = new String[41];
        int count = 0;
        String source = StringTable.load("", -2028204053);
        int length = source.length();
        // The first chunk of each source has a fixed length. After that, the char just before each
        // chunk gives that chunk's length: with offset at 32, charAt(32) is read, offset++ makes
        // it 33, and the next chunk is substring(33, 33 + that value).
        int chunkLength = 32;
        int offset = -1;
        boolean lastSource = false;
        while (true) {
            offset++;
            char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // Each char is XORed with one of seven fixed values, chosen by its position modulo
                // 7, so position 7 reuses the value for position 0.
                switch (index % 7) {
                    case 0:
                        key = 126;
                        break;
                    case 1:
                        key = 119;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 46;
                        break;
                    case 4:
                        key = 116;
                        break;
                    case 5:
                        key = 83;
                        break;
                    default:
                        key = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < length) {
                chunkLength = source.charAt(offset);
                continue;
            }
            if (lastSource) {
                break;
            }
            // The second source is read the same way, but its first chunk is 7 chars long; the
            // loop ends once that source is used up.
            source = StringTable.load("", 724457144);
            length = source.length();
            chunkLength = 7;
            offset = -1;
            lastSource = true;
        }
        stringPool = decoded;
    }

    public void onEnable() {
        // The lambda is run at once, on the calling thread, so onEnable returns only after startup
        // and the timer scheduling are done.
        Runnable startup = () -> {
            // guard is read once, so a change during startup does not alter which steps run.
            int G = guard;

            long li = System.currentTimeMillis();

            String ver = getDescription().getVersion();

            System.out.print(TextDecoder.decode(stringPool[2]));
            System.out.print(StringDecoder.decode(stringPool[15]) + ver + TextDecoder.decode(stringPool[25]));

            // The config files are loaded before any component is built, so components created
            // later can read them.
            setupFiles();
            System.out.print(StringDecoder.decode(stringPool[9]));

            initProtocol();
            System.out.print(TextDecoder.decode(stringPool[3]));

            initServices();
            System.out.print(StringDecoder.decode(stringPool[0]));

            // onDisable calls shutdown on this object, so startup must reach this line before the
            // plugin is disabled.
            manager = new Initializer();
            new TpsTracker();

            if (G == 0) {
                if (getMainConfig().getBoolean(TextDecoder.decode(stringPool[26]))) {
                    if (tripwire)
                        throw null;
                    System.out.print(StringDecoder.decode(stringPool[21]));
                    if (tripwire)
                        throw null;
                }
                initExtras();
                System.out.print(TextDecoder.decode(stringPool[31]));
                System.out.print(StringDecoder.decode(stringPool[36]));

                checkVersionConfig();

                System.out.print(TextDecoder.decode(stringPool[18]));
            }
            long end = System.currentTimeMillis();
            // Integer division gives whole seconds: 2500 ms prints 2.
            System.out.print(StringDecoder.decode(stringPool[4]) + ((end - li) / 1000L) + TextDecoder.decode(stringPool[5]));

            System.out.print(StringDecoder.decode(stringPool[32]));
            System.out.print(TextDecoder.decode(stringPool[10]));

            System.out.print(StringDecoder.decode(stringPool[8]));
            System.out.print(TextDecoder.decode(stringPool[7]));

            System.out.print(StringDecoder.decode(stringPool[27]));

            // isActive reports true only from here on, after all startup steps have finished.
            this.active = true;

            // Periodic update check against the remote version.
            Bukkit.getScheduler().runTaskTimerAsynchronously(this, () -> {
                int g = guard;
                // The flag is read on every run, so a reload can switch the check on or off
                // without rescheduling; the delay and period are read only once, here at
                // scheduling time.
                if (CheckMode.config.asBoolean()) {
                    String remoteVersion = fetchRemoteVersion();
                    String local = getDescription().getVersion();
                    if (g == 0) {
                        if (tripwire)
                            throw null;
                        if (remoteVersion == null) {
                            // A null reply skips the message.
                            return;
                        }
                        if (tripwire)
                            throw null;
                    }
                    // The reply is first compared with a fixed pooled value and then with the
                    // local version; a match with either ends the run silently.
                    boolean matches = remoteVersion.equals(TextDecoder.decode(stringPool[23]));
                    if (g == 0) {
                        if (tripwire)
                            throw null;
                        if (matches) {
                            return;
                        }
                        if (tripwire)
                            throw null;
                        matches = remoteVersion.equals(local);
                        if (tripwire)
                            throw null;
                    }
                    if (matches) {
                        return;
                    }
                    // Printed only when the remote text differs from both the fixed value and the
                    // local version.
                    System.out.print(StringDecoder.decode(stringPool[35]) + remoteVersion + TextDecoder.decode(stringPool[40]) + local);
                }
            }, CheckMode.interval.asLong(), CheckMode.interval.asLong());

        };
        startup.run();
    }

    public ProtocolManager getProtocolManager() {
        return this.protocolManager;
    }

    /**
     * With guard at zero, this creates the data folder when it is missing and then walks four
     * files in a fixed order: main, secondary, data and update. For each, a bundled default is
     * copied over when the file is absent, and the file is then loaded.
     */
    private void setupFiles() {
        int g = guard;
        File file = this.getDataFolder();
        boolean ready = false;
        int cachedResult;
        if (g != 0) {
            cachedResult = 2;
        } else if (file.exists()) {
            cachedResult = 1;
        } else {
            if (tripwire)
                throw null;
            file = this.getDataFolder();
            if (tripwire)
                throw null;
            ready = file.mkdir();
            if (tripwire)
                throw null;
            cachedResult = 0;
        }
        while (true) {
            switch (cachedResult) {
                case 0:
                    // A failed mkdir only prints a message; loading still goes on.
                    if (!ready) {
                        System.out.print(StringDecoder.decode(stringPool[19]));
                    }
                    cachedResult = 1;
                    continue;
                case 1:
                    file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[12]));
                    cachedResult = 2;
                    continue;
                default:
                    ready = file.exists();
                    if (g == 0) {
                        // Copy each missing default file before loading it.
                        if (!ready) {
                            if (tripwire)
                                throw null;
                            // saveResource with replace true overwrites any existing file, but it
                            // is reached only when the file is absent.
                            saveResource(StringDecoder.decode(stringPool[20]), true);
                        }
                        this.mainConfig = YamlConfigFile.fromFile(file);
                        file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[24]));
                        ready = file.exists();

                        if (!ready) {
                            if (tripwire)
                                throw null;
                            saveResource(StringDecoder.decode(stringPool[13]), true);
                        }
                        this.secondaryConfig = YamlConfigFile.fromFile(file);
                        file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[11]));
                        ready = file.exists();

                        if (!ready) {
                            if (tripwire)
                                throw null;
                            saveResource(StringDecoder.decode(stringPool[22]), true);
                        }
                        this.dataConfig = YamlConfigFile.fromFile(file);
                        file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[34]));
                        ready = file.exists();

                        if (!ready) {
                            saveResource(StringDecoder.decode(stringPool[17]), true);
                        }
                        this.updateConfig = YamlConfigFile.fromFile(file);
                        // Runs only after all four files are loaded.
                        CheckMode.reload();
                        return;
                    }
                    cachedResult = 0;
            }
        }
    }

    public static PelriNex getInstance() {
        return instance;
    }

    public void onDisable() {
        manager.shutdown();
    }

    public YamlConfigFile getDataConfig() {
        return this.dataConfig;
    }

    public YamlConfigFile getSecondaryConfig() {
        return secondaryConfig;
    }

    public void saveConfig() {
        try {
            this.mainConfig.save(new File(this.getDataFolder(), TextDecoder.decode(stringPool[1])));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads into the objects that setupFiles created, so it needs that method to have run first.
     * Any load failure is passed on to the caller, and the files loaded before it stay reloaded.
     */
    public void loadConfigs() throws Exception {
        File file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[12]));
        this.mainConfig.load(file);
        file = new File(this.getDataFolder(), StringDecoder.decode(stringPool[14]));
        this.secondaryConfig.load(file);
        file = new File(this.getDataFolder(), TextDecoder.decode(stringPool[16]));
        this.dataConfig.load(file);
        file = new File(this.getDataFolder(), StringDecoder.decode(stringPool[37]));
        this.updateConfig.load(file);
        CheckMode.reload();
    }

    public boolean hasConfigError() {
        return this.configError;
    }

    public PelriNex() {
        active = false;
        instance = this;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * configError ends true only when the main-config flag is on and the whole block completes.
     * The update file gets two values only when it lacks the key checked below. Any exception,
     * including parse returning fewer than two elements, sets the field false.
     */
    private void checkVersionConfig() {
        int g = guard;

        if (g == 0 && this.getMainConfig().getBoolean(TextDecoder.decode(stringPool[6]))) {
            if (tripwire)
                throw null;
            try {
                if (!this.updateConfig.contains(StringDecoder.decode(stringPool[28]))) {
                    if (tripwire)
                        throw null;
                    // parse must return at least two elements; indexes 0 and 1 are read.
                    String[] processedValues = PlayerUtil.parse(TextDecoder.decode(stringPool[33]));
                    String currentValue = processedValues[0];
                    String newValue = processedValues[1];

                    this.updateConfig.set(StringDecoder.decode(stringPool[30]), currentValue);
                    this.updateConfig.set(TextDecoder.decode(stringPool[29]), newValue);

                    this.updateConfig.save(new File(this.getDataFolder(), StringDecoder.decode(stringPool[37])));
                }
                this.configError = true;
            } catch (Exception e) {
                this.configError = false;
            }
            return;
        }

        this.configError = false;
    }

    private void initExtras() {
        new CheckRegistry();
    }

    public YamlConfigFile getMainConfig() {
        return this.mainConfig;
    }

    public void saveDataConfig() {
        try {
            this.dataConfig.save(new File(this.getDataFolder(), StringDecoder.decode(stringPool[39])));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initProtocol() {
        // Assigned before the three handlers are built, so getProtocolManager already returns it
        // while they are constructed.
        this.protocolManager = ProtocolLibrary.getProtocolManager();
        new WatchTasks();
        new ProtocolHandler();
        new MenuClickListener();
    }

    private void initServices() {
        new ServiceRegistry();
    }

    /**
     * Concatenates every response line with no separator, so the lines "1.2" and "beta" become
     * "1.2beta". On any exception it returns the local version, so the timer treats a failed fetch
     * as a match and prints nothing.
     */
    private String fetchRemoteVersion() {
        int g = guard;
        try {
            URL url = new URL(StringDecoder.decode(stringPool[38]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
            StringBuilder versionBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                versionBuilder.append(line);
                if (g != 0) {
                    break;
                }
                if (tripwire)
                    throw null;
            }
            reader.close();
            return versionBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return this.getDescription().getVersion();
        }
    }

    public YamlConfigFile getUpdateConfig() {
        return updateConfig;
    }

    /**
     * Bukkit's getConfig callers receive the plugin's own main YamlConfigFile rather than the
     * default config.yml object.
     */
    public FileConfiguration getConfig() {
        return this.getMainConfig();
    }
}
