package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.ClientCommand;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * InventoryAction on the running plug-in, switched on, sent client packets or handed crafted events as the pipeline's
 * tickTrackers hands them on. Its sub-check switches read the hidden key "" (set true); its threshold reads
 * "InventoryAction", a switch, so 0: the second violation fires the cheat event.
 */
class InventoryActionCheckTest {
    private static StandInServer host;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.InventoryAction, true, true);
    }

    /** A player alone at x (no one within reach), whose inventory the server saw opened or not. */
    private static PlayerData session(String name, int x, boolean inventoryOpen) {
        PlayerData data = host.session(host.player(name, x, 64, 0));
        data.getMovementData().setInventoryOpen(inventoryOpen);
        return data;
    }

    @Test
    void aWindowClickWithNoInventoryOpenIsFlagged() {
        PlayerData cheat = session("Ann", 0, false);
        PlayerData clean = session("Bob", 10, false);
        PacketContainer open = new PacketContainer(PacketType.Play.Client.CLIENT_COMMAND);
        open.getClientCommands().write(0, ClientCommand.OPEN_INVENTORY_ACHIEVEMENT);
        ProtocolLibrary.getMemoryManager().receiveFromClient(clean.getPlayer(), open);
        for (int i = 0; i < 2; i++) {
            ProtocolLibrary.getMemoryManager().receiveFromClient(cheat.getPlayer(), new PacketContainer(PacketType.Play.Client.WINDOW_CLICK));
            ProtocolLibrary.getMemoryManager().receiveFromClient(clean.getPlayer(), new PacketContainer(PacketType.Play.Client.WINDOW_CLICK));
        }
        assertTrue(host.cheaters.contains("Ann"));
        assertFalse(host.cheaters.contains("Bob"));
        assertFalse(detector.violations.containsKey(clean.getUuid()));
    }

    @Test
    void attacksAndChatCountOnlyWhileTheInventoryIsOpen() {
        PlayerData open = session("Cid", 20, true);
        PlayerData closed = session("Dan", 30, false);
        for (PlayerData data : List.of(open, closed)) {
            detector.check(new EntityInteractEvent(data, 99, null, null), data);
            detector.check(new ChatInterceptor(data, null), data);
        }
        assertEquals(6L, detector.violations.get(open.getUuid()));
        assertTrue(host.cheaters.contains("Cid"));
        assertFalse(detector.violations.containsKey(closed.getUuid()));
    }

    /** Sends `steps` moves, each 0.2 further along x from where the player stands, after `done` earlier ones. */
    private static int walk(PlayerData data, int done, int steps) {
        Location start = data.getPlayer().getLocation();
        for (int i = done + 1; i <= done + steps; i++) {
            detector.check(new MovementEvent(data, start.clone().add(0.2 * i, 0, 0), true, false, true, null), data);
        }
        return done + steps;
    }

    @Test
    void walkingWithTheInventoryOpenIsFlaggedFromTheTenthMoveAndClosingItStartsOver() {
        PlayerData cheat = session("Eve", 40, true);
        PlayerData clean = session("Fay", 50, true);
        cheat.getTimers().setJoinedAt(new Stopwatch(0L));
        clean.getTimers().setJoinedAt(new Stopwatch(0L));
        walk(cheat, 0, 11);
        int done = walk(clean, 0, 9);
        clean.getMovementData().setInventoryOpen(false);
        done = walk(clean, done, 1);
        clean.getMovementData().setInventoryOpen(true);
        walk(clean, done, 2);
        assertTrue(host.cheaters.contains("Eve"));
        assertFalse(detector.violations.containsKey(clean.getUuid()));
    }
}
