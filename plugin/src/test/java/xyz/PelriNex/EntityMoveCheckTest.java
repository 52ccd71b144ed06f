package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * EntityMove on the running plug-in, fed by the movement packets of players riding a pig. Its switch reads the
 * hidden key "" (set true here); "EntityMove" switches it on and is its alert threshold (true reads as 0).
 */
class EntityMoveCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.EntityMove, true, true);
    }

    /** A joined player riding a pig, its last teleport well behind. */
    private static CraftPlayer rider(String name, double z) {
        CraftPlayer player = host.settled(name, 0, 64, z);
        player.setVehicle(host.server.getWorld().spawnEntity(new Location(host.server.getWorld(), 0, 64, z), EntityType.PIG));
        return player;
    }

    private static void ride(CraftPlayer player, int steps, double step) {
        for (int i = 0; i < steps; i++) {
            host.move(player, player.getLocation().getX() + step, 64, player.getLocation().getZ(), 0F, 0F);
        }
    }

    @Test
    void aPigFasterThanItsLimitIsFlaggedAndACarrotOnAStickRaisesTheLimit() {
        CraftPlayer cheat = rider("Hog", 0);
        CraftPlayer clean = rider("Jockey", 10);
        clean.setItemInHand(new ItemStack(Material.CARROT_STICK));
        ride(cheat, 2, 0.25);
        ride(clean, 2, 0.25);
        assertEquals(List.of("Hog"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
        host.cheaters.clear();
    }

    @Test
    void moreThanTwentyMovesInASecondAreFlaggedHoweverSmall() {
        CraftPlayer player = rider("Timer", 20);
        ride(player, 20, 0.01);
        assertFalse(detector.violations.containsKey(player.getUniqueId()));
        ride(player, 2, 0.01);
        assertTrue(detector.violations.containsKey(player.getUniqueId()));
    }
}
