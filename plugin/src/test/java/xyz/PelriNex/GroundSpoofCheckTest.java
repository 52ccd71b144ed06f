package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** GroundSpoof on the running plug-in, fed by movement packets; its gate reads the hidden key "" (set true), "GroundSpoof" switches it on. */
class GroundSpoofCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.GroundSpoof, true, false);
    }

    /** A joined player at x, 66 over a stone block at height 63, its last teleport and velocity well behind. */
    private static CraftPlayer player(String name, int x) {
        host.setBlock(x, 63, 0, Material.STONE);
        CraftPlayer player = host.player(name, x + 0.5, 66, 0.5);
        PlayerData data = host.session(player);
        data.getTimers().setLastRespawn(new Stopwatch(0L));
        data.getTimers().setNextReset(new Stopwatch(0L));
        return player;
    }

    @Test
    void claimingTheGroundInMidAirIsFlaggedAndLandingIsNot() {
        CraftPlayer cheat = player("NoFall", 0);
        CraftPlayer clean = player("Lander", 10);
        host.heights(cheat, true, 65.92, 65.77, 65.54, 65.23);
        host.heights(clean, false, 65.92, 65.77, 65.54, 65.23, 64.86);
        host.move(clean, clean.getLocation().getX(), 64, 0.5, true);
        assertEquals(List.of("NoFall"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
