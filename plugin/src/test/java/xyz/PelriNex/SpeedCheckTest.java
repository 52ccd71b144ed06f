package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** Speed on the running plug-in, fed by movement packets; its gates read the hidden key "" (set true), "Speed" switches it on. */
class SpeedCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.Speed, true, false);
    }

    @BeforeEach
    void reset() {
        host.cheaters.clear();
    }

    /** A joined player at z, its last teleport and velocity well behind. */
    private static CraftPlayer player(String name, int z) {
        CraftPlayer player = host.player(name, 0.5, 64, z);
        PlayerData data = host.session(player);
        data.getTimers().setLastRespawn(new Stopwatch(0L));
        data.getTimers().setNextReset(new Stopwatch(0L));
        return player;
    }

    /** Moves along x by each step in turn, claiming the ground or not. */
    private static void run(CraftPlayer player, boolean onGround, double... steps) {
        for (double step : steps) {
            host.move(player, player.getLocation().getX() + step, 64, player.getLocation().getZ(), onGround);
        }
    }

    @Test
    void movesLongerThanASprintJumpAreFlaggedAndAWalkIsNot() {
        CraftPlayer cheat = player("Dash", 0);
        CraftPlayer clean = player("Stroll", 10);
        run(cheat, true, 1.0, 1.0);
        run(clean, true, 0.2, 0.2, 0.2);
        assertEquals(List.of("Dash"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }

    @Test
    void aLongMoveRightAfterAPushOrFromIceIsNotFlagged() {
        CraftPlayer pushed = player("Blown", 50);
        CraftPlayer skater = player("Skate", 60);
        PacketContainer velocity = new PacketContainer(PacketType.Play.Server.ENTITY_VELOCITY);
        velocity.getIntegers().write(0, pushed.getEntityId()).write(1, 8000).write(2, 0).write(3, 0);
        ProtocolLibrary.getMemoryManager().sendServerPacket(pushed, velocity);
        run(pushed, true, 1.0, 1.0);
        for (int x = 0; x < 3; x++) {
            host.setBlock(x, 63, 60, Material.ICE);
        }
        run(skater, true, 0.8, 0.8);
        assertEquals(List.of(), host.cheaters);
    }

    @Test
    void speedingUpInTheAirIsFlaggedUnlessTheServerJustPushedThePlayer() {
        CraftPlayer cheat = player("Glide", 20);
        CraftPlayer pushed = player("Knocked", 30);
        CraftPlayer clean = player("Coast", 40);
        run(cheat, false, 0.3, 0.5, 0.5);
        run(clean, false, 0.3, 0.29, 0.28);
        PacketContainer velocity = new PacketContainer(PacketType.Play.Server.ENTITY_VELOCITY);
        velocity.getIntegers().write(0, pushed.getEntityId()).write(1, 4000).write(2, 3000).write(3, 0);
        ProtocolLibrary.getMemoryManager().sendServerPacket(pushed, velocity);
        run(pushed, false, 0.3, 0.5, 0.5);
        assertEquals(List.of("Glide"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
