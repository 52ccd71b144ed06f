package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

/** Fly on the running plug-in, fed by movement and abilities packets; its gates read the hidden key "" (set true), "Fly" switches it on. */
class FlyCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.Fly, true, false);
    }

    @BeforeEach
    void reset() {
        host.cheaters.clear();
    }

    /** A joined player on a stone block at x, its last teleport, velocity and jump well behind. */
    private static CraftPlayer player(String name, int x) {
        host.setBlock(x, 63, 0, Material.STONE);
        CraftPlayer player = host.player(name, x + 0.5, 64, 0.5);
        PlayerData data = host.session(player);
        data.getTimers().setLastRespawn(new Stopwatch(0L));
        data.getTimers().setNextReset(new Stopwatch(0L));
        data.getTimers().setLastHeartbeat(new Stopwatch(0L));
        return player;
    }

    @Test
    void climbingAFullBlockAMoveIsFlaggedAndAJumpIsNot() {
        CraftPlayer cheat = player("FlyHigh", 0);
        CraftPlayer clean = player("FlyJump", 10);
        host.heights(cheat, false, 65, 66, 67);
        host.heights(clean, false, 64.42, 64.7532, 65.0013, 65.1661, 65.2492, 65.2523, 65.1707, 65.0140, 64.7839, 64.4813, 64.1068);
        host.move(clean, clean.getLocation().getX(), 64, clean.getLocation().getZ(), true);
        assertTrue(host.cheaters.contains("FlyHigh"));
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }

    @Test
    void theServerTeleportingAPlayerPausesTheCheckHalfASecond() throws InterruptedException {
        CraftPlayer player = player("FlyPort", 20);
        host.session(player).getTimers().setLastSync(new Stopwatch(0L));
        ProtocolLibrary.getMemoryManager().sendServerPacket(player, new PacketContainer(PacketType.Play.Server.POSITION));
        host.heights(player, false, 65, 66, 67);
        assertFalse(detector.violations.containsKey(player.getUniqueId()));
        Thread.sleep(500L);
        host.heights(player, false, 68, 69);
        assertTrue(detector.violations.containsKey(player.getUniqueId()));
    }

    private static boolean abilities(CraftPlayer player) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.ABILITIES);
        packet.getBooleans().write(0, false).write(1, true).write(2, true).write(3, false);
        return ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
    }

    @Test
    void anAbilitiesPacketFromAPlayerNotAllowedToFlyIsFlaggedAndCancelled() {
        CraftPlayer cheat = player("FlyAbility", 30);
        CraftPlayer allowed = player("FlyAllowed", 40);
        allowed.setAllowFlight(true);
        assertTrue(abilities(cheat));
        assertTrue(abilities(cheat));
        assertFalse(abilities(allowed));
        assertEquals(List.of("FlyAbility"), host.cheaters);
    }
}
