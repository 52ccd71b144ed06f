// Stand-in for the Bukkit API (not served by Maven Central): a plug-in as the host sees it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    boolean isEnabled();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Server getServer();

    void onLoad();

    void onEnable();

    void onDisable();
}
