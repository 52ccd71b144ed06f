package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * FakePlayerData's task every 20 ticks: the player's fake player gets a made-up ping and the player's facing, and
 * shows as hurt while its last hit is more recent than the configured time (the job of PingUpdateTask, the same
 * task of KillauraDecoy).
 */
public class ConfigTaskC implements Runnable {
    public final FakePlayerData owner;

    public ConfigTaskC(FakePlayerData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (!FakePlayerData.getDecoys(this.owner).containsKey(uuid)) {
                continue;
            }
            PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
            EntityPlayer fake = (EntityPlayer) FakePlayerData.getDecoys(this.owner).get(uuid);
            fake.ping = BlockUtil.fakePing();
            connection.sendPacket(new PacketPlayOutPlayerInfo(net.minecraft.server.v1_8_R1.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { fake }));
            byte yaw = (byte) (int) (player.getLocation().getYaw() * 256.0F / 360.0F);
            byte pitch = (byte) (int) (player.getLocation().getPitch() * 256.0F / 360.0F);
            connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(fake.getId(), yaw, pitch, true));
            if (FakePlayerData.getDetectTimes(this.owner).containsKey(uuid)
                    && System.currentTimeMillis() - (Long) FakePlayerData.getDetectTimes(this.owner).get(uuid) < CheckSettings2.getDuration(FakePlayerData.getSettings(this.owner))) {
                connection.sendPacket(new PacketPlayOutEntityStatus(fake, (byte) 2));
            }
        }
    }
}
