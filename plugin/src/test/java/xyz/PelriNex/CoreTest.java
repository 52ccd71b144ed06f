package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the plug-in starts and stops (Core), and what it serves on enable. */
class CoreTest {
    @Test
    void playersOnlineAtTheStartGetSessionsQueuedCommandsRunAsTheConsoleAndDisablingEndsTheSessions(@TempDir Path folder) {
        StandInServer host = new StandInServer();
        CraftPlayer early = host.player("Early", 0, 64, 0);
        PelriNex plugin = host.enable(folder);
        assertTrue(plugin.isReady());
        assertTrue(SessionRegistry.hasPlayer(early.getUniqueId()));

        TaskScheduler.addPendingCommand("");
        host.server.getScheduler().tick();
        host.server.getScheduler().tick();
        assertTrue(host.server.getConsoleSender().getMessages().contains(plugin.getDescription().getVersion()));

        host.server.getPluginManager().disablePlugin(plugin);
        assertTrue(SessionRegistry.getSessions().isEmpty());
    }

    @Test
    void theStartIsDoneWhenEnablingReturns(@TempDir Path folder) {
        StandInServer host = new StandInServer();
        PelriNex plugin = host.server.getPluginManager().loadPlugin(PelriNex.class, folder.toFile());
        host.server.getPluginManager().enablePlugin(plugin);
        assertTrue(plugin.isReady());
    }
}
