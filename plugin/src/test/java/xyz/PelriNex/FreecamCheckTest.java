package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.nio.file.Path;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * Freecam on the running plug-in: it records no violation, its two sub-checks act on players that stand still.
 * Their switches read the hidden key "" (set true here); "Freecam" switches the detector on.
 */
class FreecamCheckTest {
    private static StandInServer host;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        host.detector(folder, CheatType.Freecam, true, false);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            host.server.getScheduler().tick();
        }
    }

    private static long resent(CraftPlayer player) {
        return player.getHandle().playerConnection.getSentPackets().stream().filter(p -> p instanceof PacketPlayOutEntityTeleport).count();
    }

    @Test
    void aStillClientThatSendsNoFlyingPacketIsTeleportedInPlace() {
        CraftPlayer silent = host.settled("Ghost", 0, 64, 0);
        CraftPlayer live = host.settled("Idler", 0, 64, 0);
        tick(3);
        PacketContainer flying = new PacketContainer(PacketType.Play.Client.FLYING);
        flying.getBooleans().write(0, true);
        ProtocolLibrary.getMemoryManager().receiveFromClient(live, flying);
        tick(3);
        assertEquals(1, silent.getTeleports().size());
        assertEquals(silent.getLocation(), silent.getTeleports().get(0));
        assertTrue(live.getTeleports().isEmpty());
    }

    @Test
    void aPlayerStillForASecondGetsItsPositionSentBack() {
        CraftPlayer still = host.settled("Statue", 0, 64, 0);
        CraftPlayer walker = host.settled("Walker", 0, 64, 0);
        tick(20);
        host.move(walker, 1, 64, 0, 0F, 0F);
        tick(20);
        assertTrue(resent(still) > 0);
        assertEquals(0, resent(walker));
    }
}
