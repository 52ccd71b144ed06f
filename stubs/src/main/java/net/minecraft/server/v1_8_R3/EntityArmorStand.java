// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an armour stand.
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world) {
        super(world);
        this.width = 0.5;
        this.length = 1.975;
    }
}
