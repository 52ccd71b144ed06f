package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity.PacketPlayOutEntityLook;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NmsPacketHandlerTest {
    private static StandInServer host;
    private final BlockActionHandler handler = new NmsPacketHandler();

    @BeforeAll
    static void start() {
        host = new StandInServer();
    }

    private static List<Packet> sentTo(CraftPlayer player) {
        return player.getHandle().playerConnection.getSentPackets();
    }

    @Test
    void fakePlayerAppearsAndGoesOnlyForTheWatchedPlayer() {
        CraftPlayer watched = host.player("Watched", 10.5, 64.0, 10.5);
        CraftPlayer other = host.player("Other", 12.5, 64.0, 10.5);
        EntityPlayer fake = (EntityPlayer) handler.getElseValue(watched);
        assertTrue(fake.isInvisible());
        assertEquals(72.0, fake.locY, 1e-9);
        handler.onRecord(watched, fake);
        List<Packet> sent = sentTo(watched);
        assertEquals(EnumPlayerInfoAction.ADD_PLAYER, ((PacketPlayOutPlayerInfo) sent.get(0)).action);
        assertEquals(fake.getId(), ((PacketPlayOutNamedEntitySpawn) sent.get(1)).entityId);
        assertEquals(EnumPlayerInfoAction.REMOVE_PLAYER, ((PacketPlayOutPlayerInfo) sent.get(2)).action);
        assertArrayEquals(new int[] {fake.getId()}, ((PacketPlayOutEntityDestroy) sent.get(3)).entityIds);
        assertTrue(sentTo(other).isEmpty());
    }

    @Test
    void equipmentComesFromTheListOfItsSlot() {
        CraftPlayer watched = host.player("Dressed", 0.5, 64.0, 0.5);
        EntityPlayer fake = (EntityPlayer) handler.getElseValue(watched);
        List<List<Material>> bySlot = List.of(MaterialGroups.handMaterials, MaterialGroups.bootsMaterials,
                MaterialGroups.leggingsMaterials, MaterialGroups.chestplateMaterials, MaterialGroups.helmetMaterials);
        for (int i = 0; i < 30; i++) {
            handler.onCatch(watched, fake);
        }
        for (Packet packet : sentTo(watched)) {
            if (packet instanceof PacketPlayOutEntityEquipment equipment) {
                assertTrue(bySlot.get(equipment.slot).contains(equipment.item.getItem().getMaterial()), equipment.toString());
            }
        }
    }

    @Test
    void fakePlayerTurnsInTwoHundredFiftySixthsOfATurn() {
        CraftPlayer watched = host.player("Turned", 20.5, 64.0, 20.5);
        watched.moveTo(new Location(host.server.getWorld(), 20.5, 64.0, 20.5, 90.0F, 45.0F));
        EntityPlayer fake = (EntityPlayer) handler.getElseValue(watched);
        handler.onEnumAction(watched, fake);
        List<Packet> sent = sentTo(watched);
        PacketPlayOutEntityLook look = (PacketPlayOutEntityLook) sent.get(sent.size() - 1);
        assertEquals(64, look.yaw);
        assertEquals(32, look.pitch);
    }
}
