package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** Criticals on the running plug-in, fed by movement and attack packets; its gate reads the hidden key "" (set true), "Criticals" switches it on. */
class CriticalsCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;
    private static CraftPlayer foe;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.Criticals, true, false);
        foe = host.player("CritFoe", 5, 64, 2);
    }

    /** A joined player on a stone block at x. */
    private static CraftPlayer player(String name, int x) {
        host.setBlock(x, 63, 0, Material.STONE);
        CraftPlayer player = host.player(name, x + 0.5, 64, 0.5);
        host.session(player);
        return player;
    }

    /** An attack on the foe; whether the packet was cancelled. */
    private static boolean hit(CraftPlayer player) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, foe.getEntityId());
        packet.getEntityUseActions().write(0, EntityUseAction.ATTACK);
        return ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
    }

    @Test
    void aHitAfterAFakeHopOnTheGroundIsFlaggedAndCancelledAndAJumpHitIsNot() {
        CraftPlayer cheat = player("Crit", 0);
        CraftPlayer clean = player("Jumper", 10);
        host.heights(cheat, false, 64.0625, 64.0);
        assertFalse(hit(cheat));
        host.heights(cheat, false, 64.0625, 64.0);
        assertTrue(hit(cheat));
        hit(clean);
        host.heights(clean, false, 64.42, 64.7532, 65.0013, 65.1661, 65.2492, 65.2523, 65.1707, 65.014);
        hit(clean);
        assertEquals(List.of("Crit"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
