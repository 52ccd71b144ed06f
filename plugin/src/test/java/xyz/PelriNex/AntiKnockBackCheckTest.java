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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * AntiKnockBack on the running plug-in, fed by the server's velocity packets and the players' movement packets; its gate
 * reads the hidden key "" (set true), "AntiKnockBack" switches it on. With no ping a knock is followed for 7 moves.
 */
class AntiKnockBackCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.AntiKnockBack, true, false);
    }

    /** A joined player on a stone block at x, its last teleport well behind. */
    private static CraftPlayer player(String name, int x) {
        host.setBlock(x, 63, 0, Material.STONE);
        return host.settled(name, x + 0.5, 64, 0.5);
    }

    /** The server knocks the player up; the player's client then reports itself at each height in turn. */
    private static void knock(CraftPlayer player, double... ys) {
        PacketContainer velocity = new PacketContainer(PacketType.Play.Server.ENTITY_VELOCITY);
        velocity.getIntegers().write(0, player.getEntityId()).write(1, 0).write(2, 3000).write(3, 0);
        ProtocolLibrary.getMemoryManager().sendServerPacket(player, velocity);
        for (double y : ys) {
            host.move(player, player.getLocation().getX(), y, 0.5, y == 64.0);
        }
    }

    @Test
    void standingStillThroughFiveKnocksIsFlaggedAndTakingThemIsNot() {
        CraftPlayer cheat = player("Anchor", 0);
        CraftPlayer clean = player("Leaf", 10);
        for (int i = 0; i < 5; i++) {
            knock(cheat, 64, 64, 64, 64, 64, 64, 64);
            knock(clean, 64.35, 64.6, 64.75, 64.8, 64.8, 64.8, 64.8, 64.5, 64);
        }
        assertEquals(List.of("Anchor"), host.cheaters);
        assertFalse(detector.violations.containsKey(clean.getUniqueId()));
    }
}
