package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** The public API on the running plug-in: another plug-in changes a player's count with a detector, which counts on from it. */
class ViolationTrackerTest {
    @Test
    void aLevelAddedThroughTheApiIsCountedOnAndOneTakenBelowOneIsDropped(@TempDir Path folder) {
        StandInServer host = new StandInServer();
        CheatDetector killAura = host.detector(folder, CheatType.KillAura, true, false);
        Player player = PacketClient.session(host, "Ann").getPlayer();
        UUID uuid = player.getUniqueId();
        ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.KillAura, 5L);
        assertEquals(5L, killAura.violations.get(uuid));
        // a self-hit (5) no longer only starts the count: it is past the threshold at once
        PacketClient.swing(player);
        PacketClient.attack(player, player.getEntityId());
        assertEquals(1, host.cheaters.size());
        assertEquals(10L, killAura.violations.get(uuid));
        ViolationTracker.getAPI().subtractViolationLevel(uuid, CheatType.KillAura, 3L);
        assertEquals(7L, killAura.violations.get(uuid));
        ViolationTracker.getAPI().subtractViolationLevel(uuid, CheatType.KillAura, 7L);
        assertFalse(killAura.violations.containsKey(uuid));
    }
}
