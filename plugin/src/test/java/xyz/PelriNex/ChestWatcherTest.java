package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ghost blocks on the running plug-in: Tracer's second timer (every tick while its keys are unset) hides containers out of sight, while its switches (the hidden key "") are on. */
class ChestWatcherTest {
    private static StandInServer host;

    /** The block type the last block change about the position told the player, or null. */
    private static Material lastSeen(CraftPlayer player, int x, int y, int z) {
        List<PacketContainer> sent = ProtocolLibrary.getMemoryManager().getSentPackets(player);
        Material seen = null;
        for (PacketContainer packet : sent) {
            BlockPosition at = packet.getType() == PacketType.Play.Server.BLOCK_CHANGE ? packet.getBlockPositionModifier().read(0) : null;
            if (at != null && at.getX() == x && at.getY() == y && at.getZ() == z) {
                seen = packet.getBlockData().read(0).getType();
            }
        }
        return seen;
    }

    private static void wall(Material type) {
        for (int y = 60; y < 72; y++) {
            for (int z = -6; z < 7; z++) {
                host.setBlock(10, y, z, type);
            }
        }
    }

    @Test
    void aChestBehindAWallIsSentAsAirAndAsItselfOnceInSight(@TempDir Path folder) {
        host = new StandInServer();
        PelriNex plugin = host.enable(folder);
        CraftPlayer player = host.player("Ann", 0.5, 64, 0.5);
        host.session(player);
        host.setBlock(20, 64, 0, Material.CHEST);
        host.setBlock(80, 64, 0, Material.CHEST);
        wall(Material.STONE);
        host.server.getScheduler().tick();
        assertNull(lastSeen(player, 20, 64, 0));
        plugin.getSettings().set("", true);
        host.server.getScheduler().tick();
        assertEquals(Material.AIR, lastSeen(player, 20, 64, 0));
        // chunk 5, the last in reach on the positive side
        assertEquals(Material.AIR, lastSeen(player, 80, 64, 0));
        wall(Material.AIR);
        host.server.getScheduler().tick();
        assertEquals(Material.CHEST, lastSeen(player, 20, 64, 0));
    }
}
