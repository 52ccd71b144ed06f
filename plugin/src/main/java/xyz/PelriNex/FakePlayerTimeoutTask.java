package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * FakePlayerListener's task every 20 ticks: the player's fake player gets a made-up ping and the player's facing,
 * and shows as hurt while its last hit is more recent than the configured time (the job of PingUpdateTask, the
 * same task of KillauraDecoy).
 */
public class FakePlayerTimeoutTask implements Runnable {
    public final FakePlayerListener owner;

    public FakePlayerTimeoutTask(FakePlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (!FakePlayerListener.getFakePlayers(this.owner).containsKey(uuid)) {
                continue;
            }
            PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
            EntityPlayer fake = (EntityPlayer) FakePlayerListener.getFakePlayers(this.owner).get(uuid);
            fake.ping = BlockUtil.fakePing();
            connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { fake }));
            byte yaw = (byte) (int) (player.getLocation().getYaw() * 256.0F / 360.0F);
            byte pitch = (byte) (int) (player.getLocation().getPitch() * 256.0F / 360.0F);
            connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(fake.getId(), yaw, pitch, true));
            if (FakePlayerListener.getLastHitTimes(this.owner).containsKey(uuid)
                    && System.currentTimeMillis() - (Long) FakePlayerListener.getLastHitTimes(this.owner).get(uuid) < CheckSettings2.getDuration(FakePlayerListener.getConfig(this.owner))) {
                connection.sendPacket(new PacketPlayOutEntityStatus(fake, (byte) 2));
            }
        }
    }
}
