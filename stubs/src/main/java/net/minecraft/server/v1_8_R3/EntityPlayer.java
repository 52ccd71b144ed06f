// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a player: its ping and connection.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityHuman {
    public final MinecraftServer server;
    public final PlayerInteractManager playerInteractManager;
    /** Round-trip time in milliseconds. */
    public int ping;
    /** The connection packets go out on; null for players made only for packets. */
    public PlayerConnection playerConnection;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager interactManager) {
        super(world);
        this.server = server;
        this.playerInteractManager = interactManager;
    }
}
