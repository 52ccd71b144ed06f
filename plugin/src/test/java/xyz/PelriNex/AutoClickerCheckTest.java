package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * AutoClicker driven by attack packets, its gate open. Its click limit is read under the same hidden key
 * as the gate, so with the gate open it is 0: any hit counted when a one-second window closes is too many.
 */
class AutoClickerCheckTest {
    private static StandInServer host;
    private static AutoClickerCheck detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = (AutoClickerCheck) host.detector(folder, CheatType.AutoClicker, true, false);
    }

    @Test
    void clicksPastTheLimitAreFlaggedWhenTheirSecondEndsAndClicksWithinASecondAreNot() throws InterruptedException {
        PlayerData cheater = PacketClient.session(host, "Ann");
        PlayerData clean = PacketClient.session(host, "Bea");
        Player target = host.player("Cid", 3, 64, 0);
        for (int i = 0; i < 5; i++) {
            PacketClient.attack(clean.getPlayer(), target.getEntityId());
        }
        for (int second = 0; second < 2; second++) {
            PacketClient.attack(cheater.getPlayer(), target.getEntityId());
            PacketClient.attack(cheater.getPlayer(), target.getEntityId());
            Thread.sleep(1000L);
            PacketClient.attack(cheater.getPlayer(), target.getEntityId());
        }
        assertFalse(detector.violations.containsKey(clean.getUuid()));
        assertEquals(1, host.cheaters.size());
    }
}
