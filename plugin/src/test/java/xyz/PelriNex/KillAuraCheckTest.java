package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** KillAura driven by client packets through the adapters, its sub-check gates (hidden keys: "") open. */
class KillAuraCheckTest {
    private static StandInServer host;
    private static KillAuraCheck detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = (KillAuraCheck) host.detector(folder, CheatType.KillAura, true, false);
    }

    @BeforeEach
    void reset() {
        host.cheaters.clear();
    }

    private static boolean flagged(PlayerData data) {
        return detector.violations.containsKey(data.getUuid());
    }

    @Test
    void hittingOneselfIsFlaggedAndAHitRightAfterASwingIsNot() {
        PlayerData cheater = PacketClient.session(host, "Ann");
        PlayerData clean = PacketClient.session(host, "Bea");
        Player target = host.player("Cid", 3, 64, 0);
        PacketClient.swing(clean.getPlayer());
        PacketClient.attack(clean.getPlayer(), target.getEntityId());
        assertFalse(flagged(clean));
        for (int i = 0; i < 2; i++) {
            PacketClient.swing(cheater.getPlayer());
            PacketClient.attack(cheater.getPlayer(), cheater.getPlayer().getEntityId());
        }
        assertEquals(1, host.cheaters.size());
        assertEquals(10L, detector.violations.get(cheater.getUuid()));
    }

    @Test
    void aHitLongAfterTheLastSwingIsFlaggedEvenOnAnEntityTheWorldDoesNotKnow() throws InterruptedException {
        PlayerData data = PacketClient.session(host, "Dan");
        PacketClient.swing(data.getPlayer());
        Thread.sleep(120L);
        PacketClient.attack(data.getPlayer(), 99999);
        PacketClient.attack(data.getPlayer(), 99999);
        assertEquals(1, host.cheaters.size());
    }

    @Test
    void anAttackWithNoSwingAtAllIsFlagged() {
        PlayerData data = PacketClient.session(host, "Mia");
        Player target = host.player("Ned", 3, 64, 0);
        PacketClient.attack(data.getPlayer(), target.getEntityId());
        PacketClient.attack(data.getPlayer(), target.getEntityId());
        assertEquals(1, host.cheaters.size());
    }

    @Test
    void aHitIsFlaggedWhenItComesRightAfterASnapTurnOntoTheTarget() {
        PlayerData data = PacketClient.session(host, "Fay");
        Player target = host.player("Gus", -3, 64, 0);
        PacketClient.swing(data.getPlayer());
        PacketClient.attack(data.getPlayer(), target.getEntityId());
        assertFalse(flagged(data));
        // yaw 90 faces -x, where the target stands
        PacketClient.look(data.getPlayer(), 90.0F, 0.0F);
        PacketClient.swing(data.getPlayer());
        PacketClient.attack(data.getPlayer(), target.getEntityId());
        assertEquals(4L, detector.violations.get(data.getUuid()));
    }

    /** A stopwatch on a clock the test moves (now, in ms), however slow the machine. */
    private static final class MovedClock extends Stopwatch {
        long now = 1000L;
        private long start;

        MovedClock() {
            super(0L);
        }

        @Override
        public void reset() {
            start = now;
        }

        @Override
        public long getElapsed() {
            return now - start;
        }
    }

    @Test
    void hitsThatKeepFollowingATurnAreFlagged() {
        PlayerData data = PacketClient.session(host, "Hal");
        Player target = host.player("Ivy", 3, 64, 0);
        data.getTimers().setJoinedAt(new Stopwatch(0L)); // joined long ago: the check waits 600 ms after a join
        // each look restarts the turn timer; each hit comes 9 ms after it on that timer's clock
        MovedClock turn = new MovedClock();
        data.getTimers().setLastTrade(turn);
        PacketClient.swing(data.getPlayer());
        PacketClient.attack(data.getPlayer(), target.getEntityId());
        for (int i = 1; i <= 4; i++) {
            PacketClient.swing(data.getPlayer());
            PacketClient.look(data.getPlayer(), i, 0.0F);
            turn.now += 9L;
            PacketClient.attack(data.getPlayer(), target.getEntityId());
        }
        assertEquals(3L, detector.violations.get(data.getUuid()));
    }

    @Test
    void hitsCloserThanSixMillisecondsOnAverageAreFlagged() throws InterruptedException {
        PlayerData data = PacketClient.session(host, "Jon");
        Player target = host.player("Kim", 3, 64, 0);
        Thread.sleep(100L);
        // the first hit counts the time since the session began (at most 100 ms): the second ten go below 6 ms
        for (int i = 0; i < 20; i++) {
            PacketClient.swing(data.getPlayer());
            PacketClient.attack(data.getPlayer(), target.getEntityId());
        }
        assertEquals(4L, detector.violations.get(data.getUuid()));
    }
}
