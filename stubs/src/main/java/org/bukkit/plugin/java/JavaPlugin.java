// Stand-in for the Bukkit API (not served by Maven Central): the base class of a plug-in's main class;
// the host fills in its server, plugin.yml description and data folder before onLoad.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private volatile boolean enabled;
    private FileConfiguration config;

    /** Host side: called once by the plug-in manager right after the plug-in is created. */
    public final void initialize(Server runningServer, PluginDescriptionFile pluginDescription, File folder) {
        this.server = runningServer;
        this.description = pluginDescription;
        this.dataFolder = folder;
        this.logger = Logger.getLogger(pluginDescription.getName());
    }

    /** Host side: the plug-in manager marks the plug-in enabled or disabled. */
    public final void setEnabled(boolean state) {
        this.enabled = state;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    /**
     * Copies the class-path resource at resourcePath to the same path in the data folder; an existing
     * file is kept unless replace is true.
     */
    /** The plug-in's configuration (config.yml in the data folder, read once); a plug-in may override it. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) {
            throw new IllegalArgumentException("The resource path cannot be empty");
        }
        String path = resourcePath.replace('\\', '/');
        File outFile = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            if (outFile.exists() && !replace) {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile + ": it already exists");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException error) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, error);
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
