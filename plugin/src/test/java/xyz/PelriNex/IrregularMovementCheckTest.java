package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * IrregularMovement on the running plug-in, fed by client movement packets. Its switches and those of its
 * sub-checks read the hidden key "" (set true here); "IrregularMovement" switches the detector on and is its
 * alert threshold (true reads as 0: the second violation fires the cheat event).
 */
class IrregularMovementCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.IrregularMovement, true, true);
    }

    private static void look(CraftPlayer player, float pitch) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.LOOK);
        packet.getFloat().write(0, 0F).write(1, pitch);
        packet.getBooleans().write(0, true);
        ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet);
    }

    private static void move(CraftPlayer player, double x, double z) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.POSITION);
        packet.getDoubles().write(0, x).write(1, 64.0).write(2, z);
        packet.getBooleans().write(0, true);
        ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet);
    }

    @Test
    void aSharpTurnWhileWalkingIsFlagged() {
        CraftPlayer player = host.settled("Turn", 20, 64, 0);
        move(player, 20.15, 0);
        move(player, 20.3, 0);
        move(player, 20.3, 0.15);
        assertTrue(detector.violations.containsKey(player.getUniqueId()));
        host.cheaters.clear();
    }

    @Test
    void aPitchPastStraightDownIsFlaggedAndALegalOneIsNot() {
        CraftPlayer cheat = host.settled("Tilt", 0, 64, 0);
        CraftPlayer clean = host.settled("Nod", 0, 64, 0);
        look(cheat, 95F);
        look(cheat, 95F);
        look(clean, 90F);
        look(clean, -90F);
        assertEquals(List.of("Tilt"), host.cheaters);
        assertEquals(10L, detector.violations.get(cheat.getUniqueId()));
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
        host.cheaters.clear();
    }

    @Test
    void nothingIsCheckedWithinHalfASecondOfATeleport() {
        CraftPlayer player = host.settled("Port", 0, 64, 0);
        SessionRegistry.getSession(player.getUniqueId()).getTimers().getRespawnTimer().reset();
        look(player, 95F);
        look(player, 95F);
        assertFalse(detector.violations.containsKey(player.getUniqueId()));
    }

    @Test
    void countsAreDroppedEveryThreeSecondsOnceThePlayerIsOnThreeSeconds() {
        CraftPlayer fresh = host.settled("New", 0, 64, 0);
        CraftPlayer old = host.settled("Old", 0, 64, 0);
        look(fresh, 95F);
        look(old, 95F);
        SessionRegistry.getSession(old.getUniqueId()).getTimers().setJoinedAt(new Stopwatch(0L));
        for (int tick = 0; tick < 60; tick++) {
            host.server.getScheduler().tick();
        }
        assertTrue(detector.violations.containsKey(fresh.getUniqueId()));
        assertFalse(detector.violations.containsKey(old.getUniqueId()));
    }
}
