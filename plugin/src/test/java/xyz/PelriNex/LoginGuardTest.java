package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The temporary bans LoginGuardListener reads at pre-login from the data configuration. Its keys are hidden strings:
 * the stored id, reason, start and duration of an entry are all read from the entry itself (name + ""), so an entry
 * holding its player's id reads as started at 0 for 0 seconds: long expired. The refusing branches (a permanent entry,
 * a live one) need the same value to be the id and "" or a number, so nothing reaches them while the keys are hidden.
 */
class LoginGuardTest {
    private static StandInServer host;
    private static PelriNex plugin;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        plugin = host.enable(folder);
    }

    private static AsyncPlayerPreLoginEvent login(String name, UUID id) {
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
        host.server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void anEntryStoredForThePlayersIdIsDeletedAsExpiredAndLetsTheNameIn() {
        UUID id = UUID.randomUUID();
        plugin.getDataConfig().set("gina", id.toString().toUpperCase());
        assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, login("Gina", id).getLoginResult());
        assertFalse(plugin.getDataConfig().contains("gina"));
    }

    @Test
    void anEntryStoredForAnotherIdIsKeptAndLetsTheNameIn() {
        plugin.getDataConfig().set("hank", UUID.randomUUID().toString());
        assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, login("Hank", UUID.randomUUID()).getLoginResult());
        assertTrue(plugin.getDataConfig().contains("hank"));
    }
}
