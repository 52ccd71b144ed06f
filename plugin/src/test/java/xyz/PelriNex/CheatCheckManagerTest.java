package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** KillAura's check entity (CheatCheckManager) on the running plug-in, seen in the packets the suspect's connection gets. */
class CheatCheckManagerTest {
    private static boolean about(Packet packet, int id) {
        return packet instanceof PacketPlayOutPlayerInfo info && info.players.get(0).getId() == id
                || packet instanceof PacketPlayOutNamedEntitySpawn spawn && spawn.entityId == id
                || packet instanceof PacketPlayOutEntityTeleport teleport && teleport.entityId == id
                || packet instanceof PacketPlayOutEntityDestroy destroy && destroy.entityIds[0] == id;
    }

    @Test
    void aFlaggedPlayerGetsAHiddenEntityMovedAroundThemAHitOnItIsFlaggedAndItIsReplacedEveryFiveMinutes(@TempDir Path folder) throws InterruptedException {
        StandInServer host = new StandInServer();
        KillAuraCheck detector = (KillAuraCheck) host.detector(folder, CheatType.KillAura, true, false);
        PlayerData data = PacketClient.session(host, "Lea");
        CraftPlayer player = (CraftPlayer) data.getPlayer();
        // two hits on an id the world does not know, long after the swing: the second is flagged and asks for the entity
        PacketClient.swing(player);
        Thread.sleep(120L);
        PacketClient.attack(player, 99999);
        PacketClient.attack(player, 99999);
        // the refresh task (every 20 ticks) does not run before tick 20
        for (int i = 0; i < 19; i++) {
            host.server.getScheduler().tick();
            host.server.getScheduler().awaitAsync();
        }
        CheatCheckManager manager = (CheatCheckManager) Arrays.stream(detector.getChecks()).filter(CheatCheckManager.class::isInstance).findFirst().get();
        Map<?, ?> entities = CheatCheckManager.getPlayerStates(manager);
        Object entity = entities.get(data.getUuid());
        int id = MaterialGroups.getHandler().getEntityId(entity);
        List<Packet> sent = player.getHandle().playerConnection.getSentPackets().stream().filter(packet -> about(packet, id)).toList();
        assertEquals(EnumPlayerInfoAction.ADD_PLAYER, ((PacketPlayOutPlayerInfo) sent.get(0)).action);
        assertTrue(sent.get(1) instanceof PacketPlayOutNamedEntitySpawn);
        // then, while it stays hidden, only moves: each tick to a place two to six blocks from the player
        assertTrue(sent.size() > 10);
        for (Packet packet : sent.subList(2, sent.size())) {
            assertTrue(packet instanceof PacketPlayOutEntityTeleport move
                    && Math.abs(Math.sqrt(move.x * move.x + (move.y - 64) * (move.y - 64) + move.z * move.z) - 4.0) < 2.0, packet.toString());
        }
        // a hit on it, swung as a client does, is flagged by this check alone
        long flagged = detector.violations.get(data.getUuid());
        PacketClient.swing(player);
        PacketClient.attack(player, id);
        assertEquals(flagged + 3L, detector.violations.get(data.getUuid()));
        while (host.server.getScheduler().getCurrentTick() < 5999) {
            host.server.getScheduler().tick();
        }
        host.server.getScheduler().awaitAsync();
        int before = player.getHandle().playerConnection.getSentPackets().size();
        for (int i = 0; i < 3; i++) {
            host.server.getScheduler().tick();
            host.server.getScheduler().awaitAsync();
        }
        // at tick 6000 it is removed from the player's view and a new one is made
        Object next = entities.get(data.getUuid());
        assertNotSame(entity, next);
        List<Packet> after = player.getHandle().playerConnection.getSentPackets().subList(before, player.getHandle().playerConnection.getSentPackets().size());
        assertTrue(after.stream().anyMatch(packet -> packet instanceof PacketPlayOutEntityDestroy && about(packet, id)));
        assertTrue(after.stream().anyMatch(packet -> packet instanceof PacketPlayOutNamedEntitySpawn && about(packet, MaterialGroups.getHandler().getEntityId(next))));
    }
}
