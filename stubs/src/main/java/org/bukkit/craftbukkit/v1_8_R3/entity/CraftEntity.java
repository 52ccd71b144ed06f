// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): an entity of the stand-in server,
// backed by its server-internals entity (position, id, box); velocity, fall distance and vehicle kept here.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.AxisAlignedBB;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    protected final CraftServer server;
    protected final net.minecraft.server.v1_8_R3.Entity handle;
    private final EntityType type;
    private final UUID uniqueId;
    private final List<Location> teleports = new CopyOnWriteArrayList<>();
    private volatile Vector velocity = new Vector(0.0, 0.0, 0.0);
    private volatile float fallDistance;
    private volatile Entity vehicle;
    private volatile boolean removed;

    public CraftEntity(CraftServer server, net.minecraft.server.v1_8_R3.Entity handle, EntityType type) {
        this(server, handle, type, UUID.randomUUID());
    }

    protected CraftEntity(CraftServer server, net.minecraft.server.v1_8_R3.Entity handle, EntityType type, UUID uniqueId) {
        this.server = server;
        this.handle = handle;
        this.type = type;
        this.uniqueId = uniqueId;
        handle.setBukkitEntity(this);
    }

    /** Gives a server-internals entity its box size (width and height) and returns it. */
    protected static <T extends net.minecraft.server.v1_8_R3.Entity> T sized(T entity, double width, double height) {
        entity.width = width;
        entity.length = height;
        return entity;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return handle;
    }

    @Override
    public int getEntityId() {
        return handle.getId();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public CraftWorld getWorld() {
        return handle.world.getWorld();
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
    }

    /** Moves the entity there (leaving any vehicle); the teleport is recorded. */
    @Override
    public boolean teleport(Location location) {
        teleports.add(location.clone());
        vehicle = null;
        moveTo(location);
        return true;
    }

    /** Host: the locations the entity was teleported to, oldest first. */
    public List<Location> getTeleports() {
        return new ArrayList<>(teleports);
    }

    /** Host: moves the entity there as its own movement would (not recorded as a teleport). */
    public void moveTo(Location location) {
        CraftWorld from = getWorld();
        CraftWorld to = location.getWorld() == null ? from : (CraftWorld) location.getWorld();
        handle.world = to.getHandle();
        handle.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        if (from != to) {
            from.removeEntity(this);
        }
        if (isInWorld()) {
            to.addEntity(this);
        }
    }

    /** Whether the entity belongs on its world's entity list (it has not been removed). */
    protected boolean isInWorld() {
        return !removed;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    /** Host: sets the entity's velocity. */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    /** Host: sets how far the entity has fallen. */
    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        AxisAlignedBB area = handle.getBoundingBox().grow(x, y, z);
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            if (other != this && other instanceof CraftEntity entity && area.intersects(entity.getHandle().getBoundingBox())) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    /** Host: puts the entity in (or, with null, out of) a vehicle. */
    public void setVehicle(Entity vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public boolean isDead() {
        return removed;
    }

    @Override
    public void remove() {
        removed = true;
        vehicle = null;
        getWorld().removeEntity(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getEntityId() + ", type=" + type + "}";
    }
}
