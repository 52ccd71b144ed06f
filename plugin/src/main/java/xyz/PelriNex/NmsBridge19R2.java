/*
 * Bridges a Bukkit-facing BlockActionHandler interface onto the v1_9_R2 server internals by
 * casting Bukkit objects to their Craft wrappers and working on the underlying handles. Methods
 * that take an Object expect a server-side EntityLiving or EntityPlayer, usually the fake player
 * made by createFakePlayer, and send that player's client packets about it. Those packets go only
 * to the one connection passed in, so other clients never see the fake entity. The block methods
 * read live world state to produce collision boxes and block change packets. The fake player must
 * be created first, through getElseValue, before the other per-entity packet methods are handed
 * its handle.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.AxisAlignedBB;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.EnumAnimation;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_9_R2.PacketPlayOutBlockChange;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerConnection;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class NmsBridge19R2 implements BlockActionHandler {
    public static boolean tripwire;

    @Override
    public boolean isExempt(Player player) {
        ItemStack activeItem = ((CraftLivingEntity)player).getHandle().cw();
        if (activeItem == null) {
            return false;
        } else {
            EnumAnimation animation = activeItem.getItem().f(activeItem);
            return animation == EnumAnimation.DRINK || animation == EnumAnimation.EAT || animation == EnumAnimation.BOW;
        }
    }

    @Override
    public Location toLocation(Object entity, World world) {
        // Reads the raw coordinates straight from the handle, with no yaw or pitch, so the
        // returned Location always has zero rotation.
        return new Location(world, ((EntityLiving)entity).locX, ((EntityLiving)entity).locY, ((EntityLiving)entity).locZ);
    }

    @Override
    public void setInvisible(Object entity, boolean invisible) {
        ((EntityPlayer)entity).setInvisible(invisible);
    }

    @Override
    public void applyMovement(Object entity, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving)entity).setLocation(x, y, z, yaw, pitch);
    }

    @Override
    public float getBlockFloat(Block block) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld)block.getLocation().getWorld()).getHandle();
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData data = world.getType(position);
        return data.getBlock().b(data, world, position);
    }

    @Override
    public void onBlockBreak(Player player, Block block) {
        Location location = block.getLocation();
        PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(((CraftWorld)location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void onShort(Player player, Object args) {
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving)args));
    }

    @Override
    public void onRecord(Player player, Object args) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer) args}));
        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) args).getId()}));
    }

    @Override
    public void onCatch(Player player, Object args) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        // Math.random() is below 1, so the index runs from 0 to size minus 1; with four materials,
        // 0.99 gives (int) 3.96 = 3.
        ItemStack item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.handMaterials.get((int)(Math.random() * (double)MaterialGroups.handMaterials.size()))));
        connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)args).getId(), EnumItemSlot.MAINHAND, item));
        // One randomly chosen armor slot also gets a random item
        int slot = MaterialGroups.random.nextInt(3);
        if (slot == 0) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int)(Math.random() * (double)MaterialGroups.bootsMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)args).getId(), EnumItemSlot.FEET, item));
            return;
        }

        if (slot == 1) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int)(Math.random() * (double)MaterialGroups.leggingsMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)args).getId(), EnumItemSlot.LEGS, item));
            return;
        }

        if (slot == 2) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int)(Math.random() * (double)MaterialGroups.chestplateMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)args).getId(), EnumItemSlot.CHEST, item));
            return;
        }

        if (slot == 3) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int)(Math.random() * (double)MaterialGroups.helmetMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)args).getId(), EnumItemSlot.HEAD, item));
        }

    }

    @Override
    public void onByte(Player player, Object args) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer) args}));
        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) args).getId()}));
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{(EntityPlayer) args}));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) args));
    }

    @Override
    public Box getBoundingBox(Entity entity) {
        AxisAlignedBB boundingBox = ((CraftEntity)entity).getHandle().getBoundingBox();
        return new Box(boundingBox.a, boundingBox.b, boundingBox.c, boundingBox.d, boundingBox.e, boundingBox.f);
    }

    @Override
    public int getEntityId(Object entity) {
        return ((EntityLiving)entity).getId();
    }

    @Override
    public Object getElseValue(Player player) {
        return this.createFakePlayer(player);
    }

    @Override
    public Box[] getFaces(Block block) {
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData data = ((CraftWorld)block.getWorld()).getHandle().getType(position);
        return this.collectCollisionBoxes(block, block.getLocation(), position, data);
    }

    @Override
    public Material toMaterial(org.bukkit.inventory.ItemStack args) {
        return Material.getMaterial(net.minecraft.server.v1_9_R2.Block.getId(net.minecraft.server.v1_9_R2.Block.asBlock(CraftItemStack.asNMSCopy(args).getItem())));
    }

    @Override
    public boolean isInvisible(Object args) {
        return ((EntityPlayer)args).isInvisible();
    }

    @Override
    public Object getSuperValue(Player player) {
        return ((CraftPlayer)player).getHandle();
    }

    /**
     * Returns an empty array when BlockUtil.getBlockAt gives null or the block is air; otherwise
     * it gives either one predefined box or whatever the block adds.
     */
    private Box[] collectCollisionBoxes(Block block, Location location, BlockPosition position, IBlockData data) {
        List<AxisAlignedBB> collected = new ArrayList<>();
        World world = block.getWorld();
        Block found = BlockUtil.getBlockAt(new Location(world, location.getX(), location.getY(), location.getZ()));
        if (found != null && !found.getType().equals(Materials.AIR.toMaterial())) {
            if (BlockUtil.collisionBoxes.containsKey(found.getType())) {
                // Predefined shape for this material, moved to the block's position
                Box box = BlockUtil.collisionBoxes.get(found.getType()).translate(found.getLocation().toVector());
                collected.add(new AxisAlignedBB(box.getMin().getX(), box.getMin().getY(), box.getMin().getZ(), box.getMax().getX(), box.getMax().getY(), box.getMax().getZ()));
            } else {
                WorldServer handle = ((CraftWorld)world).getHandle();
                net.minecraft.server.v1_9_R2.Block nmsBlock = data.getBlock();
                // The location is the block's corner, so this query area spans exactly the one
                // block; for a block at (10, 64, -5) it is (10, 64, -5) to (11, 65, -4). The min
                // and max calls keep every lower bound below its upper bound.
                AxisAlignedBB area = new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 1), Math.min(location.getY(), location.getBlockY() + 1), Math.min(location.getZ(), location.getBlockZ() + 1), Math.max(location.getX(), location.getBlockX() + 1), Math.max(location.getY(), location.getBlockY() + 1), Math.max(location.getZ(), location.getBlockZ() + 1));
                // The block's a method appends any boxes it produces into collected, which is why
                // the list is passed in.
                nmsBlock.a(data, handle, position, area, collected, null);
            }
        }

        // A HashSet drops boxes that are equal under Box's equals and does not keep the collection
        // order.
        Set<Box> result = new HashSet<>();
        collected.forEach((bb) -> {
            result.add(new Box(bb.a, bb.b, bb.c, bb.d, bb.e, bb.f));
        });
        return result.toArray(new Box[0]);
    }

    @Override
    public int getPing(Player player) {
        return ((CraftPlayer)player).getHandle().ping;
    }

    @Override
    public void onEnumAction(Player player, Object args) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        ((EntityPlayer)args).ping = BlockUtil.fakePing();
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[]{(EntityPlayer) args}));
        // Converts degrees to the protocol's 256-step angle. A yaw of 90 gives 64, and 180 gives
        // 128, which the byte cast wraps to -128, the same angle modulo 256.
        byte yaw = (byte)((int)(player.getLocation().getYaw() * 256.0F / 360.0F));
        byte pitch = (byte)((int)(player.getLocation().getPitch() * 256.0F / 360.0F));
        // Points the fake entity's look in the same direction the viewing player is facing, with
        // the on-ground flag set to true.
        connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer)args).getId(), yaw, pitch, true));
    }

    @Override
    public void onNew(Player player, Object args) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        // Sends animation id 0 for the fake entity to this player only; nothing changes on the
        // server.
        PacketPlayOutAnimation packet = new PacketPlayOutAnimation((EntityPlayer)args, 0);
        connection.sendPacket(packet);
    }

    // Spawns an invisible fake player 8 blocks above the given player, visible only to that player
    public EntityPlayer createFakePlayer(Player player) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
        WorldServer world = ((CraftWorld)player.getWorld()).getHandle();
        GameProfile profile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
        // The profile gets one property, whose name, value and signature all come from
        // StringDecryptor.decode calls.
        String value = StringDecryptor.decode("", -764157889);
        String signature = StringDecryptor.decode("", 147386770);
        PropertyMap properties = profile.getProperties();
        String propertyName = StringDecryptor.decode("", -1322411438);
        properties.put(propertyName, new Property(propertyName, value, signature));
        // The entity is built against the player's world but never added to it, so it exists only
        // as packets sent to this one connection.
        EntityPlayer fakePlayer = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
        fakePlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        // Setting the flag before the spawn packet means the spawn data already carries it.
        fakePlayer.setInvisible(true);
        // The tab-list ADD_PLAYER entry must reach the client before the named entity spawn, or
        // the client has no profile to render it with.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{fakePlayer}));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(fakePlayer));
        return fakePlayer;
    }
}
