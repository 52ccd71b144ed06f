// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity: id, position, size, visibility.
package net.minecraft.server.v1_8_R3;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    /** Width (x and z) and height of the entity's box. */
    public double width = 0.6;
    public double length = 1.8;
    private boolean invisible;
    private CraftEntity bukkitEntity;

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** The entity's box: its width centred on its position, its height upwards from its feet. */
    public AxisAlignedBB getBoundingBox() {
        double half = width / 2.0;
        return new AxisAlignedBB(locX - half, locY, locZ - half, locX + half, locY + length, locZ + half);
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** The server-side API object of this entity; null for entities made only for packets. */
    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }

    public void setBukkitEntity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }
}
