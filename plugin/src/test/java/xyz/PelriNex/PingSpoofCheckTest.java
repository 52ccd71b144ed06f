package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** PingSpoof driven by movement packets, its gate open; the ping is the connection's, as the plug-in reads it every second. */
class PingSpoofCheckTest {
    private static StandInServer host;
    private static PingSpoofCheck detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = (PingSpoofCheck) host.detector(folder, CheatType.PingSpoof, true, false);
    }

    @Test
    void groundMovesFarOffTheReportedPingAreFlaggedAndMovesInStepWithItAreNot() {
        PlayerData cheater = PacketClient.session(host, "Ann");
        PlayerData clean = PacketClient.session(host, "Bea");
        ((CraftPlayer) cheater.getPlayer()).getHandle().ping = 1000;
        for (int tick = 0; tick < 20; tick++) {
            host.server.getScheduler().tick();
        }
        host.server.getScheduler().awaitAsync();
        // every move after the first counts; past 93 counted moves the player is flagged, and the count starts over
        for (int i = 0; i < 190; i++) {
            host.move((CraftPlayer) cheater.getPlayer(), 0, 64, i * 0.01, true);
            host.move((CraftPlayer) clean.getPlayer(), 5, 64, i * 0.01, true);
        }
        assertFalse(detector.violations.containsKey(clean.getUuid()));
        assertEquals(1, host.cheaters.size());
    }
}
