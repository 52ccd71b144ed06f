/*
 * A Runnable that, on each run, makes each online player who has a decoy see that decoy swing its
 * arm, but only while the player's stored timestamp is younger than the configured swing time.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class AnimationTask implements Runnable {
    public AnimationTask(final KillauraDecoy decoy) {
        this.decoy = decoy;
    }

    public final KillauraDecoy decoy;

    public void run() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final UUID uuid = player.getUniqueId();
            if (KillauraDecoy.getFakePlayers(decoy).containsKey(uuid)) {
                if (KillauraDecoy.getCounters(decoy).containsKey(uuid)) {
                    // The counter holds a millisecond timestamp: with a swing time of 500 and a
                    // stamp 300 ms old the packet is sent, but once the stamp is 600 ms old it is
                    // not.
                    if (System.currentTimeMillis() - (Long) KillauraDecoy.getCounters(decoy).get(uuid) < CheckSettings2.getSwingTime(KillauraDecoy.getConfig(decoy))) {
                        final EntityPlayer decoyPlayer = (EntityPlayer) KillauraDecoy.getFakePlayers(decoy).get(uuid);
                        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
                        // Animation id 0 is the main-arm swing, and the packet goes only to this
                        // player's connection, so only this player's client shows it.
                        connection.sendPacket(new PacketPlayOutAnimation(decoyPlayer, 0));
                    }
                }
            }
        }
    }
}
