package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** LiquidWalk on the running plug-in, fed by movement packets; its gates read the hidden key "" (set true), "LiquidWalk" switches it on. */
class LiquidWalkCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.LiquidWalk, true, false);
    }

    @BeforeEach
    void reset() {
        host.cheaters.clear();
    }

    /** A joined player at x, 64, z over a row of four blocks of that material at height 63, its last teleport well behind. */
    private static CraftPlayer player(String name, Material ground, int z) {
        for (int x = 0; x < 4; x++) {
            host.setBlock(x, 63, z, ground);
        }
        return host.settled(name, 0.5, 64, z + 0.5);
    }

    private static void walk(CraftPlayer player, boolean onGround, int moves, double step) {
        for (int i = 0; i < moves; i++) {
            host.move(player, player.getLocation().getX() + step, 64, player.getLocation().getZ(), onGround);
        }
    }

    @Test
    void standingOnWaterIsFlaggedAndOnStoneIsNot() {
        CraftPlayer cheat = player("Jesus", Material.STATIONARY_WATER, 0);
        CraftPlayer clean = player("Paver", Material.STONE, 10);
        walk(cheat, true, 2, 0.05);
        walk(clean, true, 2, 0.05);
        assertEquals(List.of("Jesus"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }

    @Test
    void tenLevelMovesOverOpenWaterAreFlaggedNineAreNot() {
        CraftPlayer cheat = player("Strider", Material.STATIONARY_WATER, 20);
        CraftPlayer clean = player("Skipper", Material.STATIONARY_WATER, 30);
        walk(cheat, false, 11, 0.2);
        walk(clean, false, 9, 0.2);
        assertEquals(List.of("Strider"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
