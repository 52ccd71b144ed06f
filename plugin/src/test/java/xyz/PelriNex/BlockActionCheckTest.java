package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * BlockAction on the running plug-in, switched on, sent client packets or handed crafted block events as the
 * pipeline's tickTrackers hands them on. Its sub-check switches read the hidden key "" (set true); its threshold reads
 * "BlockAction", a switch, so 0 (the second violation fires the cheat event), and the actions are on.
 */
class BlockActionCheckTest {
    private static final int UP = 1;
    private static StandInServer host;
    private static PelriNex plugin;
    private static CheatDetector detector;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        detector = host.detector(folder, CheatType.BlockAction, true, true);
        plugin = PelriNex.getInstance();
    }

    /** A player standing on the ground at x, 64, 0 (pitch 90 looks down, -90 up), holding stone. */
    private static PlayerData session(String name, int x, float pitch) {
        CraftPlayer player = host.player(name, x, 64, 0);
        player.moveTo(new Location(host.server.getWorld(), x, 64, 0, 0, pitch));
        player.setItemInHand(new ItemStack(Material.STONE));
        return host.session(player);
    }

    /** BLOCK_PLACE against a face of the block at x, y, 0 with the cursor at cx, cy, cz. */
    private static PacketContainer blockPlace(int x, int y, int face, float cx, float cy, float cz) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_PLACE);
        packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, 0));
        packet.getIntegers().write(0, face);
        packet.getFloat().write(0, cx).write(1, cy).write(2, cz);
        return packet;
    }

    /** The player's BLOCK_PLACE as the place adapter builds its event; the event after the detector. */
    private static BlockEvent2 place(PlayerData data, int x, int y, int face, float cx, float cy, float cz) {
        BlockEvent2 event = new BlockEvent2(data, blockPlace(x, y, face, cx, cy, cz), null);
        detector.check(event, data);
        return event;
    }

    /** The player's client sends BLOCK_PLACE against a face of the block at x, y, 0, the cursor in the face's middle. */
    private static void send(PlayerData data, int x, int y, int face) {
        ProtocolLibrary.getMemoryManager().receiveFromClient(data.getPlayer(), blockPlace(x, y, face, 0.5F, 1.0F, 0.5F));
    }

    @Test
    void anItemUsedInTheAirIsNoPlacementAndRaisesNoError() {
        PlayerData data = session("Hal", 70, 90.0F);
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream standardError = System.err;
        System.setErr(new PrintStream(errors));
        try {
            send(data, -1, -1, 255);
        } finally {
            System.setErr(standardError);
        }
        assertEquals("", errors.toString());
    }

    @Test
    void aFlaggedStillTurnResetsTheBlockJustPlacedAndLeavesTheOneClicked() {
        host.setBlock(81, 63, 0, Material.STONE);
        PlayerData data = session("Ida", 80, 90.0F);
        PacketClient.look(data.getPlayer(), 0.0F, 90.0F);
        send(data, 81, 63, UP);
        host.setBlock(81, 64, 0, Material.STONE);
        // the sixth look with the same rotation on the ground flags the player
        for (int i = 0; i < 6; i++) {
            PacketClient.look(data.getPlayer(), 0.0F, 90.0F);
        }
        host.server.getScheduler().tick();
        host.server.getScheduler().tick();
        assertEquals(Material.AIR, host.server.getWorld().getBlockAt(81, 64, 0).getType());
        assertEquals(Material.STONE, host.server.getWorld().getBlockAt(81, 63, 0).getType());
    }

    @Test
    void placingAgainstAFaceThePlayerLooksAwayFromIsFlagged() {
        PlayerData cheat = session("Ann", 0, -90.0F);
        PlayerData clean = session("Bob", 10, 90.0F);
        for (int i = 0; i < 2; i++) {
            place(cheat, 1, 64, UP, 0.5F, 1.0F, 0.5F);
            place(clean, 11, 64, UP, 0.5F, 1.0F, 0.5F);
        }
        assertTrue(host.cheaters.contains("Ann"));
        assertFalse(detector.violations.containsKey(clean.getUuid()));
    }

    @Test
    void aTopPlacementWithTheCursorAtTheCornerIsCancelledOnlyOnTheGround() {
        PlayerData grounded = session("Cid", 20, 90.0F);
        PlayerData jumping = session("Dan", 30, 90.0F);
        grounded.getTrack().setOnGround(true);
        place(grounded, 21, 64, UP, 0.0F, 0.0F, 0.0F);
        assertTrue(place(grounded, 21, 64, UP, 0.0F, 0.0F, 0.0F).isCancelled());
        place(jumping, 31, 64, UP, 0.0F, 0.0F, 0.0F);
        assertFalse(place(jumping, 31, 64, UP, 0.0F, 0.0F, 0.0F).isCancelled());
        assertTrue(host.cheaters.contains("Cid"));
        assertFalse(host.cheaters.contains("Dan"));
    }

    @Test
    void placingQuicklyOnTopOfBlocksLevelWithTheGroundIsFlagged() {
        PlayerData cheat = session("Eve", 40, 90.0F);
        PlayerData clean = session("Fay", 50, 90.0F);
        for (int i = 0; i < 4; i++) {
            place(cheat, 41, 63, UP, 0.5F, 1.0F, 0.5F);
            place(clean, 51, 64, UP, 0.5F, 1.0F, 0.5F);
        }
        assertTrue(host.cheaters.contains("Eve"));
        assertFalse(detector.violations.containsKey(clean.getUuid()));
    }

    @Test
    void placingFasterThanTheConfiguredIntervalIsFlagged() {
        plugin.getSettings().set("", 1000);
        for (CheatCheck check : detector.getChecks()) {
            check.reset();
        }
        plugin.getSettings().set("", true);
        PlayerData cheat = session("Gus", 60, 90.0F);
        for (int i = 0; i < 3; i++) {
            detector.check(new BlockEvent(cheat, cheat.getPlayer().getLocation().getBlock(), null), cheat);
        }
        assertTrue(host.cheaters.contains("Gus"));
    }

    @Test
    void breakingAnAirBlockIsFlagged() {
        PlayerData data = session("Ivy", 90, 90.0F);
        for (int i = 0; i < 2; i++) {
            detector.check(new BlockDigEvent(data, host.server.getWorld().getBlockAt(91, 65, 0),
                    EnumWrappers.PlayerDigType.START_DESTROY_BLOCK, null), data);
        }
        assertTrue(host.cheaters.contains("Ivy"));
    }

    @Test
    void aRotationRepeatedNowAndThenIsNotFlagged() {
        PlayerData data = session("Jo", 100, 90.0F);
        for (int i = 0; i < 8; i++) {
            PacketClient.look(data.getPlayer(), i, 90.0F);
            PacketClient.look(data.getPlayer(), i, 90.0F);
        }
        assertFalse(detector.violations.containsKey(data.getUuid()));
    }
}
