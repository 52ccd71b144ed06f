package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings read from the running plug-in's configuration (every entry's path is "" at run time). */
class SettingsTest {
    private static PelriNex plugin;

    @BeforeAll
    static void start(@TempDir Path folder) {
        StandInServer host = new StandInServer();
        plugin = host.server.getPluginManager().loadPlugin(PelriNex.class, folder.toFile());
        host.server.getPluginManager().enablePlugin(plugin);
        host.server.getScheduler().awaitAsync();
    }

    @Test
    void reloadReadsTheEntriesAgain() {
        plugin.getSettings().set("", true);
        Settings.reload();
        assertTrue(Settings.notifyStaff.asBoolean());
        plugin.getSettings().set("", false);
        assertTrue(Settings.notifyStaff.asBoolean());
        Settings.reload();
        assertFalse(Settings.notifyStaff.asBoolean());
    }

    @Test
    void aPunishmentSectionGivesItsViolationCounts() {
        plugin.getSettings().createSection("").set("10", "kick");
        Settings.reload();
        assertEquals(Set.of("10"), Settings.globalPriority.getKeys());
        plugin.getSettings().set("", null);
        Settings.reload();
        assertEquals(Set.of(), Settings.globalPriority.getKeys());
    }
}
