/*
 * A Runnable that, on each run, replaces the decoy of each online player found in the decoy map
 * with a newly spawned one. For each such player it sends remove-info and destroy packets for the
 * old decoy and drops that player's map entries. It then builds a new server-side player entity
 * eight blocks above the player and sends it only to that player's connection. The decoy and
 * watch-state maps are keyed by the real player's UUID and are rewritten together, so after a run
 * each handled player has a fresh decoy and a false watch state.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerConnection;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class FakePlayerTask implements Runnable {
    public final FakePlayerData data;

    public FakePlayerTask(final FakePlayerData data) {
        this.data = data;
    }

    public void run() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final UUID uuid = player.getUniqueId();
            if (FakePlayerData.getDecoys(data).containsKey(uuid)) {
                final EntityPlayer decoyPlayer = (EntityPlayer) FakePlayerData.getDecoys(data).get(uuid);
                final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
                connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{decoyPlayer}));
                connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{decoyPlayer.getId()}));
                FakePlayerData.getDecoys(data).remove(uuid);
                FakePlayerData.getWatchStates(data).remove(uuid);

                // Respawn the decoy with a fresh random profile above the player
                final MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
                final WorldServer world = ((CraftWorld) player.getWorld()).getHandle();
                // A UUID string is 36 characters long, so substring(30) yields a name of six hex
                // characters that differs on each respawn.
                final GameProfile profile = new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30));
                final EntityPlayer spawnedPlayer = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
                // The decoy stands eight blocks above the player's feet and faces the player's own
                // yaw and pitch.
                spawnedPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                if (CheckSettings2.isInvisible(FakePlayerData.getSettings(data))) {
                    spawnedPlayer.setInvisible(true);
                }
                final PlayerConnection connection2 = ((CraftPlayer) player).getHandle().playerConnection;
                // The info ADD is sent before the spawn packet because the client needs the
                // profile before it can render a named player entity.
                connection2.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{spawnedPlayer}));
                connection2.sendPacket(new PacketPlayOutNamedEntitySpawn(spawnedPlayer));
                if (!CheckSettings2.isShownInTab(FakePlayerData.getSettings(data))) {
                    // Removing the info entry right after the spawn keeps the entity in the world
                    // but takes it off the tab list.
                    connection2.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{spawnedPlayer}));
                }
                if (!CheckSettings2.isInvisible(FakePlayerData.getSettings(data))) {
                    // Invisible decoys get no equipment, so they carry nothing the client could
                    // render.
                    FakePlayerData.equipDecoy(data, spawnedPlayer, connection2);
                }

                FakePlayerData.getDecoys(data).put(uuid, spawnedPlayer);
                // The watch state restarts at false for the new decoy.
                FakePlayerData.getWatchStates(data).put(uuid, false);
            }
        }
    }
}
