/*
 * Drives client-side player entities and block data through raw 1.8 server packets sent to one
 * viewer's connection. getElseValue builds an invisible EntityPlayer eight blocks above the viewer
 * and spawns it for that viewer alone. The other hooks receive that entity back as an untyped
 * Object and cast it, so every Object argument must be an EntityPlayer (or at least an
 * EntityLiving where only that cast is made). Nothing is held in fields; each call reads the
 * viewer's PlayerConnection fresh, and the entity-targeted packets refer to the entity id, so they
 * only matter to a client that has already received the spawn packets.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.AxisAlignedBB;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EnumAnimation;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftHumanEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NmsPacketHandler implements BlockActionHandler {
    @Override
    public boolean isInvisible(Object o) {
        // Throws ClassCastException unless the object is an EntityPlayer, such as the one returned
        // by getElseValue.
        EntityPlayer entityPlayer = (EntityPlayer) o;
        return entityPlayer.isInvisible();
    }

    @Override
    public boolean isExempt(Player player) {
        EntityHuman entityHuman = ((CraftHumanEntity) player).getHandle();
        // The value of bZ() is used as the held stack; a null value ends the check early with
        // false.
        net.minecraft.server.v1_8_R3.ItemStack itemInHand = entityHuman.bZ();
        if (itemInHand == null) {
            return false;
        }
        EnumAnimation action = itemInHand.getItem().e(entityHuman.bZ());
        // True only when bS() is true and the stack's item reports DRINK, EAT or BOW; any other
        // animation, such as NONE or BLOCK, gives false.
        return (entityHuman.bS() && (action == EnumAnimation.DRINK || action == EnumAnimation.EAT || action == EnumAnimation.BOW));
    }

    @Override
    public Location toLocation(Object o, World world) {
        EntityLiving entityLiving = (EntityLiving) o;
        // Only the position is copied; yaw and pitch are left at zero in the new Location.
        return new Location(world, entityLiving.locX, entityLiving.locY, entityLiving.locZ);
    }

    @Override
    public void onCatch(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // held item is always sent, then one random armour slot
        connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), 0,
                CraftItemStack.asNMSCopy(new ItemStack(MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size()))))));
        // nextInt(3) draws 0, 1 or 2, so each pass sends exactly one of the case blocks below
        // after the slot 0 packet.
        switch (MaterialGroups.random.nextInt(3)) {
            case 0:
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), 1,
                        CraftItemStack.asNMSCopy(new ItemStack(MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size()))))));
                break;
            case 1:
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), 2,
                        CraftItemStack.asNMSCopy(new ItemStack(MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size()))))));
                break;
            case 2:
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), 3,
                        CraftItemStack.asNMSCopy(new ItemStack(MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size()))))));
                break;
            case 3:
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), 4,
                        CraftItemStack.asNMSCopy(new ItemStack(MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size()))))));
                break;
        }
    }

    @Override
    public void onRecord(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // Removing the tab-list entry and destroying the entity together take it off this viewer's
        // client; the server-side object is untouched, so onByte can send it again.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) o).getId()));
    }

    @Override
    public void onNew(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // Sends animation id 0 for the entity to this viewer only.
        connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) o, 0));
    }

    @Override
    public void onEnumAction(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        ((EntityPlayer) o).ping = BlockUtil.fakePing();
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer) o));
        // Degrees are scaled to a 256-step byte angle: yaw 90 gives 64, and yaw 270 gives 192,
        // which the byte cast wraps to -64.
        byte b0 = (byte) ((int) (player.getLocation().getYaw() * 256.0F / 360.0F));
        // Pitch uses the same scale, so -45 degrees becomes -32.
        byte b1 = (byte) ((int) (player.getLocation().getPitch() * 256.0F / 360.0F));
        // The entity is turned to the viewer's own yaw and pitch; the final true is the on-ground
        // flag of the look packet.
        connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) o).getId(), b0, b1, true));
    }

    @Override
    public void onShort(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // The teleport packet reads the entity's current server-side position, so it shows
        // whatever applyMovement last set.
        connection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) o));
    }

    @Override
    public Object getSuperValue(Player player) {
        // Returns the viewer's own server entity, not a new one.
        return ((CraftPlayer) player).getHandle();
    }

    @Override
    public Object getElseValue(Player player) {
        // Every call builds and spawns a new entity with a new random UUID; the caller must keep
        // the result to drive it later.
        return createFakePlayer(player);
    }

    @Override
    public void applyMovement(Object o, double d0, double d1, double d2, float yaw, float pitch) {
        EntityLiving entityLiving = (EntityLiving) o;
        // Changes only the server-side copy; no packet is sent here, so the client sees the move
        // after onShort or onByte.
        entityLiving.setLocation(d0, d1, d2, yaw, pitch);
    }

    @Override
    public float getBlockFloat(Block block) {
        net.minecraft.server.v1_8_R3.World world = ((CraftWorld) block.getLocation().getWorld()).getHandle();
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        // Looks up the block at the exact coordinates and returns g() of that block for this world
        // and position.
        return world.getType(position).getBlock().g(world, position);
    }

    @Override
    public Box[] getFaces(Block block) {
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        WorldServer world = ((CraftWorld) block.getWorld()).getHandle();
        IBlockData blockData = world.getType(position);

        // getLocation returns a new Location, so collectBlockBoxes may use it without touching the
        // Block.
        Location copyLocation = block.getLocation();

        return collectBlockBoxes(block, copyLocation, position, blockData);
    }

    @Override
    public Box getBoundingBox(Entity entity) {
        net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();
        AxisAlignedBB bb = nmsEntity.getBoundingBox();
        // The six fields a to f are passed to Box in the order they are declared.
        return new Box(bb.a, bb.b, bb.c, bb.d, bb.e, bb.f);
    }

    @Override
    public int getPing(Player player) {
        EntityPlayer nmsPlayer = ((CraftPlayer) player).getHandle();
        // Reads the ping field as stored; for an entity passed through onEnumAction this is the
        // value set there.
        return nmsPlayer.ping;
    }

    @Override
    public int getEntityId(Object o) {
        return ((EntityLiving) o).getId();
    }

    @Override
    public void setInvisible(Object o, boolean b) {
        EntityPlayer entityPlayer = (EntityPlayer) o;
        entityPlayer.setInvisible(b);
    }

    @Override
    public void onByte(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // A full remove, destroy, add and spawn cycle makes the client rebuild the entity from its
        // current server state, including location and the invisibility flag.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) o).getId()));
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) o));
    }

    @Override
    public Material toMaterial(ItemStack itemStack) {
        // Converts the stack to its item, the item to a block, and the block to its numeric id,
        // then maps that id back to a Bukkit Material.
        return Material.getMaterial(net.minecraft.server.v1_8_R3.Block.getId(net.minecraft.server.v1_8_R3.Block.asBlock(CraftItemStack.asNMSCopy(itemStack).getItem())));
    }

    @Override
    public void onBlockBreak(Player player, Block block) {
        Location location = block.getLocation();
        // The block-change packet takes its block state from the server world at that position, so
        // the viewer is sent the server's current block there, not a change.
        PacketPlayOutBlockChange change = new PacketPlayOutBlockChange(((CraftWorld) location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(change);
    }

    private Box[] collectBlockBoxes(Block block, Location location, BlockPosition position, IBlockData blockData) {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        World world = block.getWorld();
        // The block is looked up again through BlockUtil rather than using the Block argument
        // directly, and a null result is handled below.
        Block debug = BlockUtil.getBlockAt(new Location(world, location.getX(), location.getY(), location.getZ()));
        // an unresolved block or the excluded material yields no boxes
        if (debug != null && !debug.getType().equals(Materials.AIR.toMaterial())) {
            // A material with a preset box in BlockUtil.collisionBoxes skips the server's own
            // collision shape.
            if (BlockUtil.collisionBoxes.containsKey(debug.getType())) {
                // The preset box is moved by the block's location vector, so a box stored relative
                // to the block origin ends up in world coordinates.
                Box individualBox = BlockUtil.collisionBoxes.get(debug.getType()).translate(debug.getLocation().toVector());
                boxes.add(new AxisAlignedBB(
                        individualBox.getMin().getX(),
                        individualBox.getMin().getY(),
                        individualBox.getMin().getZ(),
                        individualBox.getMax().getX(),
                        individualBox.getMax().getY(),
                        individualBox.getMax().getZ()
                ));
            } else {
                WorldServer nmsWorld = ((CraftWorld) world).getHandle();
                net.minecraft.server.v1_8_R3.Block nmsBlock = blockData.getBlock();
                // The query box is exactly the block's unit cell, from its corner to corner plus
                // one on each axis.
                AxisAlignedBB aabb = AxisAlignedBB.a(location.getBlockX(), location.getBlockY(), location.getBlockZ(), location.getBlockX() + 1, location.getBlockY() + 1, location.getBlockZ() + 1);
                // The block's a method gets the query box and the list; on this branch it is the
                // only call that can add boxes, so an empty list means an empty result.
                nmsBlock.a(nmsWorld, position, blockData, aabb, boxes, null);
            }
        }
        // Boxes pass through a HashSet, so the returned array does not keep the list's order.
        Set<Box> collect = new HashSet<>();
        boxes.forEach(aabb -> collect.add(new Box(aabb.a, aabb.b, aabb.c, aabb.d, aabb.e, aabb.f)));
        return collect.toArray(new Box[0]);
    }

    public EntityPlayer createFakePlayer(Player player) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        MinecraftServer mcServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer ws = ((CraftWorld) player.getWorld()).getHandle();
        // Each entity gets a random UUID and a name from BlockUtil.fakeName(), so repeated calls
        // do not share an identity.
        GameProfile fakeProfile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
        String propertyValue = StringDecryptor.decode("", 1221742555);
        String propertySignature = StringDecryptor.decode("", -853187414);
        String propertyName = StringDecryptor.decode("", 802434280);
        // The three decoded strings form a single property stored under its own name in the
        // profile's property map.
        fakeProfile.getProperties().put(propertyName, new Property(propertyName, propertyValue, propertySignature));
        EntityPlayer entity = new EntityPlayer(mcServer, ws, fakeProfile, new PlayerInteractManager(ws));
        // The entity is placed eight blocks above the viewer and takes the viewer's yaw and pitch.
        entity.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        entity.setInvisible(true);
        // ADD_PLAYER must come before the spawn packet, because the named-entity spawn relies on
        // the client already knowing the profile.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entity));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(entity));
        return entity;
    }
}
