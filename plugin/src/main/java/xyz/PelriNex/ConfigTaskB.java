package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.PacketPlayOutAnimation;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * FakePlayerData's task every 4 ticks: while the player attacked within the configured swing time, its fake player
 * swings its arm (the job of AnimationTask, the same task of KillauraDecoy).
 */
public class ConfigTaskB implements Runnable {
    public final FakePlayerData owner;

    public ConfigTaskB(FakePlayerData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (FakePlayerData.getDecoys(this.owner).containsKey(uuid) && FakePlayerData.getHitTimes(this.owner).containsKey(uuid)
                    && System.currentTimeMillis() - (Long) FakePlayerData.getHitTimes(this.owner).get(uuid) < CheckSettings2.getSwingTime(FakePlayerData.getSettings(this.owner))) {
                EntityPlayer fake = (EntityPlayer) FakePlayerData.getDecoys(this.owner).get(uuid);
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutAnimation(fake, 0));
            }
        }
    }
}
