package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockUtilTest {
    private static StandInServer host;

    @BeforeAll
    static void start() {
        host = new StandInServer();
    }

    private static Location at(double x, double y, double z, float yaw) {
        return new Location(host.server.getWorld(), x, y, z, yaw, 0.0F);
    }

    @Test
    void theHandlerAndTheVersionRulesFollowTheRunningServer() {
        assertInstanceOf(NmsPacketHandler.class, BlockUtil.getHandler());
        assertEquals(ServerVersion.v1_8_R3, PlatformDetector.getPlatform());
        assertFalse(BlockUtil.getServerVersion().isAtLeast(ServerVersion.HORSE_VARIANTS));
        assertTrue(ServerVersion.v1_12_R1.isAtLeast(ServerVersion.HORSE_VARIANTS));
        Bukkit.setServer(new CraftServer() { });
        try {
            assertNull(BlockUtil.getHandler());
        } finally {
            Bukkit.setServer(host.server);
        }
    }

    @Test
    void onlyBlocksWithACollisionBoxCountAroundAPlayer() {
        host.setBlock(101, 64, 100, Material.LADDER);
        host.setBlock(102, 64, 100, Material.STONE);
        assertFalse(BlockUtil.hasBlocksNearby(at(100, 64, 100, 0), 1));
        assertTrue(BlockUtil.hasBlocksNearby(at(100, 64, 100, 0), 2));
        host.setBlock(201, 64, 200, Material.STONE);
        assertTrue(BlockUtil.isObstructed(at(200.7, 64, 200.5, 0)));
        assertFalse(BlockUtil.isObstructed(at(200.5, 64, 200.5, 0)));
    }

    @Test
    void refreshSendsTheBlocksButAirWithinTheRadius() {
        host.setBlock(301, 64, 300, Material.STONE);
        host.setBlock(305, 64, 300, Material.STONE);
        CraftPlayer player = host.player("Refresh", 300.5, 64.0, 300.5);
        BlockUtil.refreshBlocks(player, 2);
        List<Packet> sent = player.getHandle().playerConnection.getSentPackets();
        assertEquals(1, sent.size());
        assertEquals(301, ((PacketPlayOutBlockChange) sent.get(0)).position.getX());
    }

    @Test
    void checksLeaveAlonePlayersEatingDrinkingOrDrawingABowAndThoseOutOfSurvival() {
        CraftPlayer player = host.player("Eater", 0.0, 64.0, 0.0);
        player.setItemInHand(new ItemStack(Material.APPLE));
        assertFalse(BlockUtil.isExempt(player));
        player.getHandle().setUsingItem(true);
        assertTrue(BlockUtil.isExempt(player));
        player.setItemInHand(new ItemStack(Material.IRON_SWORD));
        assertFalse(BlockUtil.isExempt(player));
        assertFalse(Exemptions.isExempt(player));
        player.setGameMode(GameMode.CREATIVE);
        assertTrue(Exemptions.isExempt(player));
    }
}
