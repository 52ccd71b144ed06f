package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/** From the client's packets through the adapters to the detectors, on the plug-in as the host starts it. */
class PipelineTest {
    private static StandInServer host;
    private static Probe probe;
    private static final Cheats cheats = new Cheats();

    public static class Cheats implements Listener {
        int fired;

        @EventHandler
        public void onCheat(PlayerCheatEvent event) {
            fired++;
        }
    }

    /** A detector that records what it is handed, and the movement state at that moment, and flags each event. */
    private static class Probe extends CheatDetector {
        final List<CancellableEvent> seen = new ArrayList<>();
        final List<Location> places = new ArrayList<>();
        float rise;
        boolean trackedOnGround;

        Probe() {
            super(CheatType.BadPackets, CheatCategory.MISC, Settings.NORMAL);
        }

        @Override
        public void check(CancellableEvent event, PlayerData data) {
            seen.add(event);
            if (event instanceof MovementEvent move) {
                places.add(move.getLocation2());
            }
            rise = data.getMovement().getMovement().getY();
            trackedOnGround = data.getTrack().isOnGround();
            handleViolation(getType(), data.getPlayer(), data.getUuid(), 1L, "", "", event, new CheckFlag[] {CheckFlag.CANCEL}, data);
        }
    }

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        PelriNex plugin = host.enable(folder);
        Bukkit.getPluginManager().registerEvents(cheats, plugin);
        probe = new Probe();
        ComponentRegistry.getRegistry().put("Probe", probe);
        plugin.getSettings().set(CheatType.BadPackets.name(), true);
    }

    @AfterAll
    static void stop() {
        ComponentRegistry.getRegistry().remove("Probe");
    }

    @BeforeEach
    void reset() {
        probe.seen.clear();
        probe.places.clear();
        cheats.fired = 0;
    }

    /** A player as the host logs one in: the Login SUCCESS packet goes out, then the client answers a keep-alive. */
    private static CraftPlayer join(String name) throws InterruptedException {
        CraftPlayer player = host.player(name, 0.5, 64, 0.5);
        PlayerData before = SessionRegistry.getSession(player.getUniqueId());
        PacketContainer success = new PacketContainer(PacketType.Login.Server.SUCCESS);
        success.getGameProfiles().write(0, new WrappedGameProfile(player.getUniqueId(), name));
        ProtocolLibrary.getMemoryManager().sendServerPacket(player, success);
        for (int wait = 0; wait < 500 && SessionRegistry.getSession(player.getUniqueId()) == before; wait++) {
            Thread.sleep(10L);
        }
        PacketContainer keepAlive = new PacketContainer(PacketType.Play.Client.KEEP_ALIVE);
        keepAlive.getLongs().write(0, 1L);
        send(player, keepAlive);
        probe.seen.clear();
        probe.violations.remove(player.getUniqueId());
        return player;
    }

    private static boolean send(CraftPlayer player, PacketContainer packet) {
        return ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
    }

    private static PacketContainer position(double x, double y, double z, boolean onGround) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.POSITION);
        packet.getDoubles().write(0, x).write(1, y).write(2, z);
        packet.getBooleans().write(0, onGround);
        return packet;
    }

    @Test
    void aJoinedPlayersMoveAndAttackReachTheDetectorsAndAFlagFiresTheCheatEvent() throws InterruptedException {
        CraftPlayer ann = join("Ann");
        CraftPlayer bob = host.player("Bob", 2, 64, 2);
        assertTrue(SessionRegistry.getSession(ann.getUniqueId()).isLoaded());

        assertFalse(send(ann, position(0.5, 64.42, 0.5, false)));
        assertEquals(64.42, probe.places.get(0).getY());
        assertEquals(0.42f, probe.rise, 1e-4);
        assertFalse(probe.trackedOnGround);

        PacketContainer attack = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        attack.getIntegers().write(0, bob.getEntityId());
        attack.getEntityUseActions().write(0, EntityUseAction.ATTACK);
        assertTrue(send(ann, attack));
        EntityInteractEvent hit = (EntityInteractEvent) probe.seen.get(1);
        assertSame(bob, hit.getEntity());
        assertEquals(1, cheats.fired);
    }

    @Test
    void aLookKeepsThePlaceAndAPositionKeepsTheRotation() throws InterruptedException {
        CraftPlayer cid = join("Cid");
        cid.moveTo(new Location(host.server.getWorld(), 1.5, 64, 1.5, 90f, 10f));
        PacketContainer look = new PacketContainer(PacketType.Play.Client.LOOK);
        look.getFloat().write(0, 45f).write(1, 20f);
        look.getBooleans().write(0, true);
        send(cid, look);
        send(cid, position(1.5, 64, 2.0, true));
        MovementEvent turned = (MovementEvent) probe.seen.get(0);
        MovementEvent moved = (MovementEvent) probe.seen.get(1);
        assertEquals(1.5, probe.places.get(0).getZ());
        assertEquals(45f, probe.places.get(0).getYaw());
        assertTrue(turned.isFlagged() && !MovementEvent.wasTeleporting(turned));
        assertEquals(2.0, probe.places.get(1).getZ());
        assertEquals(90f, probe.places.get(1).getYaw());
        assertTrue(!moved.isFlagged() && MovementEvent.wasTeleporting(moved) && probe.trackedOnGround);
    }

    @Test
    void noDetectorRunsWhenOffForThePlayerWithItsBypassOrBelowTheMinimumTps() throws InterruptedException {
        CraftPlayer fay = join("Fay");
        PelriNex.getInstance().getSettings().set(CheatType.BadPackets.name(), false);
        send(fay, position(0.5, 64, 0.6, true));
        PelriNex.getInstance().getSettings().set(CheatType.BadPackets.name(), true);
        fay.addPermission(CheatType.BadPackets.name());
        send(fay, position(0.5, 64, 0.7, true));
        fay.removePermission(CheatType.BadPackets.name());
        PelriNex.getInstance().getSettings().set("", 25.0);
        Settings.reload();
        send(fay, position(0.5, 64, 0.8, true));
        PelriNex.getInstance().getSettings().set("", null);
        Settings.reload();
        assertTrue(probe.seen.isEmpty());
        send(fay, position(0.5, 64, 0.9, true));
        assertEquals(1, probe.seen.size());
    }

    @Test
    void packetsFromAPlayerWithNoLoadedSessionAreIgnored() {
        CraftPlayer dan = host.player("Dan", 0.5, 64, 0.5);
        assertFalse(send(dan, position(0.5, 70, 0.5, false)));
        assertTrue(probe.seen.isEmpty());
    }

    @Test
    void theInventoryFlagFollowsTheOpenAndCloseEventsAndTheWindowPackets() throws InterruptedException {
        CraftPlayer gil = join("Gil");
        MovementData flags = SessionRegistry.getSession(gil.getUniqueId()).getMovementData();
        Inventory chest = Bukkit.createInventory(null, 9, "");
        host.server.getPluginManager().callEvent(new InventoryOpenEvent(gil, chest));
        assertTrue(flags.isActive());
        send(gil, new PacketContainer(PacketType.Play.Client.CLOSE_WINDOW));
        assertFalse(flags.isActive());
        // a click goes to the detectors and leaves the flag as it was
        send(gil, new PacketContainer(PacketType.Play.Client.WINDOW_CLICK));
        assertFalse(flags.isActive());
        assertTrue(probe.seen.get(0) instanceof WindowClickContext);
        host.server.getPluginManager().callEvent(new InventoryCloseEvent(gil, chest));
        assertFalse(flags.isActive());
    }

    @Test
    void quittingEndsTheSession() throws InterruptedException {
        CraftPlayer eve = join("Eve");
        host.server.getPluginManager().callEvent(new PlayerQuitEvent(eve, ""));
        assertFalse(SessionRegistry.hasPlayer(eve.getUniqueId()));
    }
}
