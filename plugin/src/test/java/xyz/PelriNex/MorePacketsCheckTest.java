package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** MorePackets driven by client packets through the adapters, its sub-check gates (hidden keys: "") open. */
class MorePacketsCheckTest {
    private static StandInServer host;
    private static MorePacketsCheck detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = (MorePacketsCheck) host.detector(folder, CheatType.MorePackets, true, false);
    }

    @BeforeEach
    void reset() {
        host.cheaters.clear();
    }

    /** The detector skips the first 500 ms of a session (its timer starts with the session). */
    private static void settle() throws InterruptedException {
        Thread.sleep(510L);
    }

    @Test
    void lookPacketsThatRepeatTheRotationAreFlaggedAndTurningOnesAreNot() throws InterruptedException {
        PlayerData cheater = PacketClient.session(host, "Ann");
        PlayerData clean = PacketClient.session(host, "Bea");
        settle();
        // from the fifth repeat on, each one is flagged
        for (int i = 0; i < 7; i++) {
            PacketClient.look(cheater.getPlayer(), 10.0F, 0.0F);
            PacketClient.look(clean.getPlayer(), i, 0.0F);
        }
        assertFalse(detector.violations.containsKey(clean.getUuid()));
        assertEquals(1, host.cheaters.size());
    }

    @Test
    void aKeepAliveAnsweredTwiceWithinATenthOfASecondIsFlagged() throws InterruptedException {
        PlayerData data = PacketClient.session(host, "Cid");
        settle();
        for (int i = 0; i < 4; i++) {
            PacketClient.keepAlive(data.getPlayer(), 7L);
        }
        assertEquals(1, host.cheaters.size());
    }

    @Test
    void packetsRightAfterAServerTeleportAreNotChecked() throws InterruptedException {
        PlayerData data = PacketClient.session(host, "Dan");
        settle();
        ProtocolLibrary.getMemoryManager().sendServerPacket(data.getPlayer(), new PacketContainer(PacketType.Play.Server.POSITION));
        for (int i = 0; i < 7; i++) {
            PacketClient.look(data.getPlayer(), 10.0F, 0.0F);
        }
        assertFalse(detector.violations.containsKey(data.getUuid()));
        settle();
        for (int i = 0; i < 7; i++) {
            PacketClient.look(data.getPlayer(), 10.0F, 0.0F);
        }
        assertTrue(detector.violations.containsKey(data.getUuid()));
    }

    @Test
    void theTimerAveragesEveryIntervalBetweenMovementsTheRepeatedOnesToo() throws InterruptedException {
        PelriNex.getInstance().getSettings().set("", 30);
        for (CheatCheck check : detector.getChecks()) {
            check.reset();
        }
        PelriNex.getInstance().getSettings().set("", true);
        PlayerData data = PacketClient.session(host, "Eli");
        settle();
        for (int i = 0; i < 20; i++) {
            PacketClient.look(data.getPlayer(), i, 0.0F);
        }
        Thread.sleep(200L);
        PacketClient.look(data.getPlayer(), 30.0F, 0.0F);
        boolean before = detector.violations.containsKey(data.getUuid());
        for (int i = 0; i < 20; i++) {
            host.server.getScheduler().tick();
        }
        for (CheatCheck check : detector.getChecks()) {
            check.reset();
        }
        assertFalse(before);
        assertTrue(detector.violations.containsKey(data.getUuid()));
    }
}
