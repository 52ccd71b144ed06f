package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tracer on the running plug-in. It flags no one: its timer hides each player from the others it cannot see past
 * blocks and shows them again when in sight, through the hider it holds (destroy packet, then the entity's packets
 * held back from that viewer only). Its timer reads one key, "", for its switch and for both distances, so with the
 * hidden strings it can only show; the hide a player out of sight gets is done here through that hider.
 */
class TracerCheatTest {
    private static StandInServer host;
    private static PelriNex plugin;
    private static EntityHider hider;

    @BeforeAll
    static void start(@TempDir Path folder) throws Exception {
        host = new StandInServer();
        plugin = host.enable(folder);
        CheatDetector tracer = ComponentRegistry.getRegistry().get("Tracer");
        Field field = TracerCheat.class.getDeclaredField("tracker");
        field.setAccessible(true);
        hider = (EntityHider) field.get(tracer);
    }

    /** Whether a movement packet of the entity, sent by the server, reaches the viewer. */
    private static boolean reaches(CraftPlayer viewer, int entityId) {
        PacketContainer move = new PacketContainer(PacketType.Play.Server.REL_ENTITY_MOVE);
        move.getIntegers().write(0, entityId);
        ProtocolLibrary.getMemoryManager().sendServerPacket(viewer, move);
        return ProtocolLibrary.getMemoryManager().getSentPackets(viewer).contains(move);
    }

    @Test
    void aHiddenPlayerIsDestroyedForTheViewerAndOnlyItsPacketsAreHeldBackUntilTheViewerQuits() {
        CraftPlayer viewer = host.player("Ann", 0, 64, 0);
        CraftPlayer target = host.player("Bob", 20, 64, 0);
        CraftPlayer other = host.player("Cid", 40, 64, 0);
        EntityHider.callSendDestroyEntity(hider, viewer, target);
        EntityHider.callSendDestroyEntity(hider, viewer, target);
        List<PacketContainer> sent = ProtocolLibrary.getMemoryManager().getSentPackets(viewer);
        assertEquals(1, sent.size());
        assertEquals(PacketType.Play.Server.ENTITY_DESTROY, sent.get(0).getType());
        assertArrayEquals(new int[]{target.getEntityId()}, sent.get(0).getIntegerArrays().read(0));
        assertFalse(reaches(viewer, target.getEntityId()));
        assertTrue(reaches(viewer, other.getEntityId()));
        assertTrue(reaches(other, target.getEntityId()));
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(viewer, ""));
        assertTrue(reaches(viewer, target.getEntityId()));
    }

    @Test
    void theTimerShowsAHiddenPlayerAgainWhenItIsNear() {
        plugin.getSettings().set("", true);
        CraftPlayer viewer = host.player("Dan", 100, 64, 0);
        CraftPlayer target = host.player("Eve", 100, 64, 0);
        host.session(viewer);
        host.session(target);
        EntityHider.callSendDestroyEntity(hider, viewer, target);
        host.server.getScheduler().tick();
        List<PacketContainer> sent = ProtocolLibrary.getMemoryManager().getSentPackets(viewer);
        assertEquals(PacketType.Play.Server.NAMED_ENTITY_SPAWN, sent.get(sent.size() - 1).getType());
        assertTrue(reaches(viewer, target.getEntityId()));
    }
}
