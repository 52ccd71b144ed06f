// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a world held in memory: blocks kept
// sparsely (unset = AIR) with a type and a data byte, and the entities in it.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftBoat;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftGuardian;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftHorse;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPig;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSkeletonHorse;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombieHorse;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftWorld implements World {
    private record Position(int x, int y, int z) { }

    private record StoredBlock(Material type, byte data) { }

    private final CraftServer server;
    private final String name;
    private final WorldServer handle;
    private final Map<Position, StoredBlock> blocks = new ConcurrentHashMap<>();
    /** The positions of the blocks that have a block state kept with them (see CraftChunk). */
    private final Set<Position> tileEntities = ConcurrentHashMap.newKeySet();
    private final List<CraftEntity> entities = new CopyOnWriteArrayList<>();
    private final Location spawnLocation;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.handle = new WorldServer(this);
        this.spawnLocation = new Location(this, 0.5, 64.0, 0.5);
    }

    public WorldServer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Chunk getChunkAt(int chunkX, int chunkZ) {
        return new CraftChunk(this, chunkX, chunkZ);
    }

    /** The type of the block at the position (AIR when unset). */
    public Material getTypeAt(int x, int y, int z) {
        StoredBlock stored = blocks.get(new Position(x, y, z));
        return stored == null ? Material.AIR : stored.type();
    }

    /** The data byte of the block at the position (0 when unset). */
    public byte getDataAt(int x, int y, int z) {
        StoredBlock stored = blocks.get(new Position(x, y, z));
        return stored == null ? 0 : stored.data();
    }

    /** Sets the block at the position; AIR clears it. Item-only materials cannot be placed. */
    public void setBlockAt(int x, int y, int z, Material type, byte data) {
        if (!type.isBlock()) {
            throw new IllegalArgumentException(type + " is not a block");
        }
        Position position = new Position(x, y, z);
        if (type == Material.AIR) {
            blocks.remove(position);
        } else {
            blocks.put(position, new StoredBlock(type, data));
        }
        if (CraftChunk.keepsState(type)) {
            tileEntities.add(position);
        } else {
            tileEntities.remove(position);
        }
    }

    /** The states of the blocks with a kept state inside the chunk. */
    BlockState[] getTileEntities(int chunkX, int chunkZ) {
        List<BlockState> states = new ArrayList<>();
        for (Position position : tileEntities) {
            if (position.x() >> 4 == chunkX && position.z() >> 4 == chunkZ) {
                states.add(getBlockAt(position.x(), position.y(), position.z()).getState());
            }
        }
        return states.toArray(new BlockState[0]);
    }

    /** The entities in this world (players included) that have not been removed. */
    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** Host: places a new entity of the given kind (not a player: see CraftServer.addPlayer). */
    public CraftEntity spawnEntity(Location location, EntityType type) {
        CraftEntity entity = switch (type) {
            case BOAT -> new CraftBoat(server, this);
            case PIG -> new CraftPig(server, this);
            case HORSE -> new CraftHorse(server, this);
            case SKELETON_HORSE -> new CraftSkeletonHorse(server, this);
            case ZOMBIE_HORSE -> new CraftZombieHorse(server, this);
            case GUARDIAN -> new CraftGuardian(server, this);
            case DROPPED_ITEM -> new CraftItem(server, this);
            default -> throw new IllegalArgumentException("cannot spawn " + type);
        };
        entity.moveTo(location);
        return entity;
    }

    /** Adds the entity to this world's list (done when an entity enters the world). */
    public void addEntity(CraftEntity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    /** Takes the entity off this world's list (done when it leaves or is removed). */
    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    /** Shows a lightning strike at the location, without damage. */
    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        CraftLightningStrike strike = new CraftLightningStrike(server, this);
        Location at = location.clone();
        strike.getHandle().setLocation(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
        return strike;
    }

    @Override
    public Difficulty getDifficulty() {
        return Difficulty.EASY;
    }

    /** Host: where new players appear (a copy). */
    public Location getSpawnLocation() {
        return spawnLocation.clone();
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
