package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.PacketPlayOutAnimation;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * FakePlayerListener's task every 4 ticks: while the player attacked within the configured swing time, its fake
 * player swings its arm (the job of AnimationTask, the same task of KillauraDecoy).
 */
public class FakePlayerUpdateTask implements Runnable {
    public final FakePlayerListener owner;

    public FakePlayerUpdateTask(FakePlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (FakePlayerListener.getFakePlayers(this.owner).containsKey(uuid) && FakePlayerListener.getWatchTimes(this.owner).containsKey(uuid)
                    && System.currentTimeMillis() - (Long) FakePlayerListener.getWatchTimes(this.owner).get(uuid) < CheckSettings2.getSwingTime(FakePlayerListener.getConfig(this.owner))) {
                EntityPlayer fake = (EntityPlayer) FakePlayerListener.getFakePlayers(this.owner).get(uuid);
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutAnimation(fake, 0));
            }
        }
    }
}
