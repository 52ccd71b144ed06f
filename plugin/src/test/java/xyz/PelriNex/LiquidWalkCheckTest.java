package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.PlayerCheatEvent;

/** LiquidWalk on the running plug-in, fed by movement packets; its gates read the hidden key "" (set true), "LiquidWalk" switches it on. */
class LiquidWalkCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;
    private static final List<String> cheaters = new ArrayList<>();

    public static class Cheats implements Listener {
        @EventHandler
        public void onCheat(PlayerCheatEvent event) {
            cheaters.add(event.getPlayer().getName());
        }
    }

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        PelriNex plugin = host.enable(folder);
        detector = ComponentRegistry.getRegistry().computeIfAbsent("LiquidWalk", name -> new LiquidWalkCheck());
        plugin.getSettings().set("", true);
        plugin.getSettings().set("LiquidWalk", true);
        Bukkit.getPluginManager().registerEvents(new Cheats(), plugin);
    }

    @BeforeEach
    void reset() {
        cheaters.clear();
    }

    /** A joined player at x, 64, z over a row of four blocks of that material at height 63, its last teleport well behind. */
    private static CraftPlayer player(String name, Material ground, int z) {
        for (int x = 0; x < 4; x++) {
            host.setBlock(x, 63, z, ground);
        }
        CraftPlayer player = host.player(name, 0.5, 64, z + 0.5);
        host.session(player).getTimers().setLastRespawn(new Stopwatch(0L));
        return player;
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
        assertEquals(List.of("Jesus"), cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }

    @Test
    void tenLevelMovesOverOpenWaterAreFlaggedNineAreNot() {
        CraftPlayer cheat = player("Strider", Material.STATIONARY_WATER, 20);
        CraftPlayer clean = player("Skipper", Material.STATIONARY_WATER, 30);
        walk(cheat, false, 11, 0.2);
        walk(clean, false, 9, 0.2);
        assertEquals(List.of("Strider"), cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
