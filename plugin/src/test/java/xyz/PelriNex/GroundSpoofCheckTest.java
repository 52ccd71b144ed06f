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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.PlayerCheatEvent;

/** GroundSpoof on the running plug-in, fed by movement packets; its gate reads the hidden key "" (set true), "GroundSpoof" switches it on. */
class GroundSpoofCheckTest {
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
        detector = ComponentRegistry.getRegistry().computeIfAbsent("GroundSpoof", name -> new GroundSpoofCheck());
        plugin.getSettings().set("", true);
        plugin.getSettings().set("GroundSpoof", true);
        Bukkit.getPluginManager().registerEvents(new Cheats(), plugin);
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

    private static void fall(CraftPlayer player, boolean onGround, double... ys) {
        for (double y : ys) {
            host.move(player, player.getLocation().getX(), y, player.getLocation().getZ(), onGround);
        }
    }

    @Test
    void claimingTheGroundInMidAirIsFlaggedAndLandingIsNot() {
        CraftPlayer cheat = player("NoFall", 0);
        CraftPlayer clean = player("Lander", 10);
        fall(cheat, true, 65.92, 65.77, 65.54, 65.23);
        fall(clean, false, 65.92, 65.77, 65.54, 65.23, 64.86);
        host.move(clean, clean.getLocation().getX(), 64, 0.5, true);
        assertEquals(List.of("NoFall"), cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
