// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a player's block interaction helper (holds its world).
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    public final World world;

    public PlayerInteractManager(World world) {
        this.world = world;
    }
}
