package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PlayerConnection;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * KillauraDecoy's task run every interval: each player's fake player is destroyed and sent again with a new random
 * profile (the job of FakePlayerTask and GhostRespawnTask, the same task of the other server versions).
 */
public class PeriodicTask implements Runnable {
    public final KillauraDecoy manager;
    
    public PeriodicTask(KillauraDecoy manager) {
        this.manager = manager;
    }

    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (KillauraDecoy.getFakePlayers(this.manager).containsKey(uuid)) {
                EntityPlayer ghost = (EntityPlayer) KillauraDecoy.getFakePlayers(this.manager).get(uuid);
                PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
                connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                KillauraDecoy.getFakePlayers(this.manager).remove(uuid);
                KillauraDecoy.getInvisibleFlags(this.manager).remove(uuid);
                MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
                WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
                GameProfile ghostProfile = new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30));
                PlayerInteractManager interactManager = new PlayerInteractManager(nmsWorld);
                EntityPlayer newGhost = new EntityPlayer(server, nmsWorld, ghostProfile, interactManager);
                newGhost.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                if (CheckSettings2.isInvisible(KillauraDecoy.getConfig(this.manager))) {
                    newGhost.setInvisible(true);
                }
                PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
                playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{newGhost}));
                playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(newGhost));
                if (!CheckSettings2.isShownInTab(KillauraDecoy.getConfig(this.manager))) {
                    playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{newGhost}));
                }
                if (!CheckSettings2.isInvisible(KillauraDecoy.getConfig(this.manager))) {
                    KillauraDecoy.equipRandomArmorStatic(this.manager, newGhost, playerConnection);
                }
                KillauraDecoy.getFakePlayers(this.manager).put(uuid, newGhost);
                KillauraDecoy.getInvisibleFlags(this.manager).put(uuid, Boolean.valueOf(false));
            }
        }
    }
}
