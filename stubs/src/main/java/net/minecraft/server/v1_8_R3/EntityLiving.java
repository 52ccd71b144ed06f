// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity that lives.
package net.minecraft.server.v1_8_R3;

public class EntityLiving extends Entity {
    public EntityLiving(World world) {
        super(world);
    }
}
