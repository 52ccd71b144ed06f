/*
 * For each online player whose UUID has an entry in the manager's fake-player map, gives that fake
 * EntityPlayer a fresh ping from BotUtils.computePing over the manager's ping range and sets its
 * air ticks to zero. The task is a Runnable and leaves players without an entry untouched.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PingUpdater implements Runnable {
    public final FakePlayerManager holder;

    @Override
    public void run() {
        Iterator iterator = Bukkit.getOnlinePlayers().iterator();

        while(iterator.hasNext()) {
            UUID uuid = ((Player)iterator.next()).getUniqueId();
            // The map is keyed by the real player's UUID, so each player's own fake entity is
            // updated and a new ping value is drawn on every run.
            if (FakePlayerManager.getFakePlayers(this.holder).containsKey(uuid)) {
                ((EntityPlayer)FakePlayerManager.getFakePlayers(this.holder).get(uuid)).ping = BotUtils.computePing(FakePlayerManager.getPingRange(this.holder));
                ((EntityPlayer)FakePlayerManager.getFakePlayers(this.holder).get(uuid)).setAirTicks(0);
                ((EntityPlayer)FakePlayerManager.getFakePlayers(this.holder).get(uuid)).getDataWatcher();
            }
        }

    }

    public PingUpdater(FakePlayerManager holder) {
        this.holder = holder;
    }
}
