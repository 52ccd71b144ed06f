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
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class PelriNex extends JavaPlugin {
    private YamlFile config;
    private YamlFile messageConfig;
    private YamlFile dataConfig;
    // The 001 copy's fourth file: the fake player's skin that the 001 version handlers read (hasConfigError(), getUpdateConfig()).
    private YamlFile updateConfig;
    private boolean configError;
    private ProtocolManager protocolManager;
    private boolean ready = false;
    private Core core;

    private void initModules(){ new ComponentRegistry(); }

    private static PelriNex instance;

    public PelriNex() { instance = this; }

    public static PelriNex getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // the start runs on the server's thread, as the Bukkit calls in it need
        Runnable startup = () -> {
            long start = System.currentTimeMillis();
            String currentVersion = getDescription().getVersion();
            ConsoleCommandSender console = Bukkit.getConsoleSender();
            console.sendMessage(StringDecryptor.decode("", -1391349703));
            console.sendMessage(StringDecryptor.decode("", 2105640296) + currentVersion + StringDecryptor.decode("", -803709592));

            if (BlockUtil.getHandler() == null) {
                console.sendMessage(StringDecryptor.decode("", 378465827));
                console.sendMessage(StringDecryptor.decode("", 310760850));
                console.sendMessage(StringDecryptor.decode("", 1970490892));
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }

            console.sendMessage(StringDecryptor.decode("", -1009285369) + PlatformDetector.getPlatform().name());
            setupDataFolder();
            console.sendMessage(StringDecryptor.decode("", 786367190));
            setupProtocol();
            console.sendMessage(StringDecryptor.decode("", 1893519403));
            setupPlugins();
            console.sendMessage(StringDecryptor.decode("", 1262359799));

            this.core = new Core();
            new TpsMonitor();

            if (getSettings().getBoolean(StringDecryptor.decode("", -1578442638))) {
                console.sendMessage(StringDecryptor.decode("", 814253315));
            }

            initModules();
            checkVersionConfig();

            console.sendMessage(StringDecryptor.decode("", 780204325));
            console.sendMessage(StringDecryptor.decode("", 95090029));

            long end = System.currentTimeMillis();
            console.sendMessage(StringDecryptor.decode("", -700352200) + (end - start) / 1000 + StringDecryptor.decode("", -366290998));
            console.sendMessage(StringDecryptor.decode("", 1793868259));
            console.sendMessage(StringDecryptor.decode("", 122767556));
            console.sendMessage(StringDecryptor.decode("", 509496104));
            console.sendMessage(StringDecryptor.decode("", -779902483));
            console.sendMessage(StringDecryptor.decode("", -1544404699));
            console.sendMessage(StringDecryptor.decode("", 1552028008));
            console.sendMessage(StringDecryptor.decode("", -1735153234));
            console.sendMessage(StringDecryptor.decode("", 806350097));
            console.sendMessage(StringDecryptor.decode("", -167582158));

            ready = true;

            // Periodically compares the remote version with the installed one
            Bukkit.getScheduler().runTaskTimerAsynchronously(this, () -> {
                if (!Settings.updateCheck.isEnabled()) { return; }
                String latestVersion = fetchRemoteVersion();
                String currentVersion1 = getDescription().getVersion();
                if (latestVersion == null || latestVersion.equals(StringDecryptor.decode("", 125329026)) || latestVersion.equals(currentVersion1)) { return; }
                console.sendMessage(StringDecryptor.decode("", -1786501502) + latestVersion + StringDecryptor.decode("", 12693652) + currentVersion1);
            }, Settings.updateInterval.getTicks(), Settings.updateInterval.getTicks());
        };
        startup.run();
    }

    @Override
    public void onDisable() {
        if(core != null) {
            core.shutdown();
        }
    }
    private void setupPlugins() {
        new CommandRouter();
    }
    private void setupProtocol() {
        protocolManager = ProtocolLibrary.getProtocolManager();

        new TaskScheduler();
        new LoginGuardListener();
        new InventoryClickListener();
    }
    public boolean isReady() {
        return ready;
    }
    // Creates the data folder and copies missing default files before loading them
    private void setupDataFolder() {
        if (!getDataFolder().exists()) {
            if (!getDataFolder().mkdir()) {
                Bukkit.getConsoleSender().sendMessage(StringDecryptor.decode("", 1150449818));
            }
        }

        File file = new File(getDataFolder(), StringDecryptor.decode("", -1430470773));
        boolean configFile = file.exists();

        if (!configFile) {
            saveResource(StringDecryptor.decode("", 1495323099), true);
        }
        config = YamlFile.loadOrEmpty(file);

        file = new File(getDataFolder(), StringDecryptor.decode("", 1028390371));
        boolean messagesFile = file.exists();

        if (!messagesFile) {
            saveResource(StringDecryptor.decode("", -586914014), true);
        }
        messageConfig = YamlFile.loadOrEmpty(file);

        file = new File(getDataFolder(), StringDecryptor.decode("", -1182812674));
        boolean dataFile = file.exists();

        if (!dataFile) {
            saveResource(StringDecryptor.decode("", -1038987112), true);
        }
        dataConfig = YamlFile.loadOrEmpty(file);

        // its name and the keys below are hidden strings in the 001 copy ("" at run time)
        file = new File(getDataFolder(), "");
        if (!file.exists()) {
            saveResource("", true);
        }
        updateConfig = YamlFile.loadOrEmpty(file);

        Settings.reload();
    }
    private String fetchRemoteVersion() {
        try {
            URL url = new URL(StringDecryptor.decode("", -1937558511));
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream(), StandardCharsets.UTF_8));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            reader.close();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return getDescription().getVersion();
        }
    }
    public void saveConfig() {
        try {
            this.config.save(new File(getDataFolder(), StringDecryptor.decode("", -1396473848)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void saveDataConfig() {
        try {
            this.dataConfig.save(new File(getDataFolder(), StringDecryptor.decode("", 327504533)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public YamlFile getDataConfig() {
        return dataConfig;
    }
    public FileConfiguration getConfig() {
        return getSettings();
    }
    public YamlFile getMessageConfig() {
        return messageConfig;
    }
    public YamlFile getSettings() {
        return config;
    }
    public ProtocolManager getProtocolManager() {
        return protocolManager;
    }
    public YamlFile getUpdateConfig() {
        return updateConfig;
    }
    // True once the skin is in the fourth file (the 001 name).
    public boolean hasConfigError() {
        return configError;
    }
    // Fetches the fake player's skin once into the fourth file when the setting asks for it; any failure leaves it unset.
    private void checkVersionConfig() {
        if (!getSettings().getBoolean("")) {
            this.configError = false;
            return;
        }
        try {
            if (!this.updateConfig.contains("")) {
                String[] skin = BlockUtil.parse("");
                this.updateConfig.set("", skin[0]);
                this.updateConfig.set("", skin[1]);
                this.updateConfig.save(new File(getDataFolder(), ""));
            }
            this.configError = true;
        } catch (Exception e) {
            this.configError = false;
        }
    }
    public void reloadConfigs() throws Exception {
        File configFile = new File(getDataFolder(), StringDecryptor.decode("", -2073578252));
        this.config.load(configFile);
        File messageFile = new File(getDataFolder(), StringDecryptor.decode("", -870990171));
        this.messageConfig.load(messageFile);
        File dataFile = new File(getDataFolder(), StringDecryptor.decode("", 1390066718));
        this.dataConfig.load(dataFile);
        this.updateConfig.load(new File(getDataFolder(), ""));
        Settings.reload();
    }
}
