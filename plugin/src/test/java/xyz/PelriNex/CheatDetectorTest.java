package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/** CheatDetector.handleViolation on the running plug-in; the Fly keys (all "Fly" at run time) are left unset: threshold 0, actions on. */
class CheatDetectorTest {
    private static StandInServer host;
    private static PelriNex plugin;
    private static final Cheats cheats = new Cheats();

    public static class Cheats implements Listener {
        int fired;
        boolean cancel;

        @EventHandler
        public void onCheat(PlayerCheatEvent event) {
            fired++;
            event.setCancelled(cancel);
        }
    }

    private static class Detector extends StandInServer.IdleDetector {
        Detector() {
            super(CheatType.Fly, CheatCategory.MOVEMENT);
        }
    }

    private static class Move extends CancellableEvent {
    }

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        plugin = host.enable(folder);
        Bukkit.getPluginManager().registerEvents(cheats, plugin);
    }

    @BeforeEach
    void reset() {
        plugin.getSettings().set("Fly", null);
        cheats.fired = 0;
        cheats.cancel = false;
    }

    private static PlayerData session(String name) {
        CraftPlayer player = host.player(name, 0, 64, 0);
        SessionRegistry.addPlayer(player.getUniqueId());
        return SessionRegistry.getSession(player.getUniqueId());
    }

    private static void flag(CheatDetector detector, PlayerData data, CancellableEvent event, CheckFlag... flags) {
        detector.handleViolation(CheatType.Fly, data.getPlayer(), data.getUuid(), 1L, "", "", event, flags, data);
    }

    @Test
    void theFirstViolationOnlyStartsTheCountTheNextFiresAndCancels() {
        PlayerData data = session("Ann");
        Detector detector = new Detector();
        Move move = new Move();
        flag(detector, data, move, CheckFlag.CANCEL);
        assertEquals(0, cheats.fired);
        assertFalse(move.isCancelled());
        flag(detector, data, move, CheckFlag.CANCEL);
        assertEquals(1, cheats.fired);
        assertTrue(move.isCancelled());
        assertEquals(1L, detector.flaggedViolations.get(data.getUuid()));
    }

    @Test
    void aCountNotPastTheThresholdFiresNothing() {
        plugin.getSettings().set("Fly", 5);
        PlayerData data = session("Bea");
        Detector detector = new Detector();
        for (int i = 0; i < 6; i++) {
            flag(detector, data, new Move(), CheckFlag.CANCEL);
        }
        assertEquals(0, cheats.fired);
        flag(detector, data, new Move(), CheckFlag.CANCEL);
        assertEquals(1, cheats.fired);
    }

    @Test
    void aCancelledCheatEventStopsTheActionsAndTheCount() {
        PlayerData data = session("Cid");
        Detector detector = new Detector();
        cheats.cancel = true;
        Move move = new Move();
        flag(detector, data, move, CheckFlag.CANCEL);
        flag(detector, data, move, CheckFlag.CANCEL);
        assertEquals(1, cheats.fired);
        assertFalse(move.isCancelled());
        assertFalse(detector.flaggedViolations.containsKey(data.getUuid()));
        assertEquals(1L, detector.violations.get(data.getUuid()));
    }

    @Test
    void ignoredCheckNamesAreNotCounted() {
        plugin.getSettings().set("Fly", List.of("Reach"));
        PlayerData data = session("Dan");
        Detector detector = new Detector();
        detector.handleViolation(CheatType.Fly, data.getPlayer(), data.getUuid(), 1L, "", "Reach", new Move(), new CheckFlag[0], data);
        assertFalse(detector.violations.containsKey(data.getUuid()));
    }

    @Test
    void aSetbackTakesThePlayerBackToWhereItLastStoodOnTheGroundASecondAgo() {
        CraftPlayer player = host.player("Eve", 0.5, 64, 0.5);
        PlayerData data = host.session(player);
        data.getTimers().setJoinedAt(new Stopwatch(0L));
        host.move(player, 4.1, 64, 0.5, true);
        for (int i = 0; i < 20; i++) {
            host.server.getScheduler().tick();
        }
        host.server.getScheduler().awaitAsync();
        host.move(player, 9, 70, 9, false);
        Detector detector = new Detector();
        flag(detector, data, new Move());
        flag(detector, data, new Move(), CheckFlag.SETBACK);
        host.server.getScheduler().tick();
        host.server.getScheduler().tick();
        assertEquals(4.1, player.getLocation().getX());
        assertEquals(64.0, player.getLocation().getY());
    }

    @Test
    void stopFlyingAndCloseInventoryRunOnTheNextTicks() {
        PlayerData data = session("Fay");
        Detector detector = new Detector();
        data.getPlayer().setFlying(true);
        data.getPlayer().openInventory(Bukkit.createInventory(null, 9, ""));
        flag(detector, data, new Move());
        flag(detector, data, new Move(), CheckFlag.FLYING, CheckFlag.WINDOW_CLICK);
        host.server.getScheduler().tick();
        host.server.getScheduler().tick();
        assertFalse(data.getPlayer().isFlying());
        assertNull(((CraftPlayer) data.getPlayer()).getOpenInventory());
    }

    @Test
    void theTimerActionsRestartTheirTimersAndAReportingFlagRestartsNone() throws InterruptedException {
        PlayerData data = session("Gus");
        Detector detector = new Detector();
        Thread.sleep(30L);
        flag(detector, data, new Move());
        flag(detector, data, new Move(), CheckFlag.PRIMARY, CheckFlag.SECONDARY, CheckFlag.DEFAULT);
        assertTrue(data.getTimers().getActionTimer().getElapsed() < 30L);
        assertTrue(data.getTimers().getPunishTimer().getElapsed() < 30L);
        assertTrue(data.getTimers().getSetbackTimer().getElapsed() >= 30L);
    }

    @Test
    void alertsReachOperatorsWithASession() {
        plugin.getSettings().set("", true);
        Settings.reload();
        PlayerData data = session("Hal");
        PlayerData staff = session("Ivy");
        ((CraftPlayer) staff.getPlayer()).setOp(true);
        Detector detector = new Detector();
        flag(detector, data, new Move());
        flag(detector, data, new Move());
        host.server.getScheduler().tick();
        host.server.getScheduler().tick();
        assertEquals(1, ((CraftPlayer) staff.getPlayer()).getMessages().size());
        plugin.getSettings().set("", null);
        Settings.reload();
    }
}
