/*
 * Implements BlockActionHandler on top of the server internals for one specific server build. It
 * turns Bukkit blocks, players and entities into their server handles to read collision boxes,
 * ping, bounding boxes and item use. It also drives a fake player entity that exists only through
 * packets sent to a single viewer's connection. getElseValue creates that entity, and the other
 * callbacks receive it back as an Object and cast it to EntityPlayer or EntityLiving, so callers
 * must pass only what getElseValue returned. The class keeps no per-viewer state; the caller holds
 * the entity between calls.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.AxisAlignedBB;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EnumAnimation;
import net.minecraft.server.v1_10_R1.EnumItemSlot;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.ItemStack;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_10_R1.PacketPlayOutBlockChange;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_10_R1.PlayerConnection;
import net.minecraft.server.v1_10_R1.PlayerInteractManager;
import net.minecraft.server.v1_10_R1.World;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;

public class PlayerPacketAdapter implements BlockActionHandler {
    @Override
    public Box[] getFaces(Block block) {
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData blockData = ((CraftWorld) block.getWorld()).getHandle().getType(position);
        return computeCollisionBoxes(block, block.getLocation(), position, blockData);
    }
    public static boolean guard;
    /**
     * Sends REMOVE_PLAYER and then destroys the entity id on the viewer's client, which hides the
     * fake player. Unlike onByte, nothing is re-added.
     */
    @Override
    public void onRecord(Player player, Object entity) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
                (EntityPlayer) entity));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) entity).getId()}));
    }
    /**
     * The change packet built from a world and position reads the server's current block there.
     * Sending it overwrites whatever the viewer's client shows for that block with the server's
     * state.
     */
    @Override
    public void onBlockBreak(Player player, Block block) {
        Location location = block.getLocation();

        PacketPlayOutBlockChange change = new PacketPlayOutBlockChange(((CraftWorld) location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(),
                location.getBlockY(), location.getBlockZ()));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(change);
    }
    /**
     * Sets only the flag on the entity object; no packet is sent here.
     */
    @Override
    public void setInvisible(Object entity, boolean flag) {
        ((EntityPlayer) entity).setInvisible(flag);
    }
    @Override
    public boolean isInvisible(Object entity) {
        return ((EntityPlayer) entity).isInvisible();
    }
    /**
     * Animation id 0 makes the fake player swing its main arm, seen only by this viewer.
     */
    @Override
    public void onNew(Player player, Object entity) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) entity, 0));
    }

    /**
     * A random UUID gives every call a distinct profile. The entity is built with its own
     * PlayerInteractManager and is announced only to this viewer's connection.
     */
    public EntityPlayer spawnFakePlayer(Player player) {
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer worldServer = ((CraftWorld) player.getWorld()).getHandle();
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
        // The profile property's value, signature and name all come from StringDecryptor.decode.
        // The name is also the map key, because GameProfile properties are keyed by name.
        String value = StringDecryptor.decode("", 569436232);
        String signature = StringDecryptor.decode("", 280299467);
        String propertyName = StringDecryptor.decode("", 893184553);
        gameProfile.getProperties().put(propertyName,
                new Property(propertyName, value, signature));
        EntityPlayer entityPlayer = new EntityPlayer(server, worldServer, gameProfile, new PlayerInteractManager(worldServer));
        // spawned 8 blocks above the player and kept invisible
        entityPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        entityPlayer.setInvisible(true);
        // ADD_PLAYER must reach the client before the spawn packet, because the client needs the
        // profile in its player list to render a named entity.
        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer));
        playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
        return entityPlayer;
    }
    /**
     * Returns the server's latency field for the player's handle, measured in milliseconds.
     */
    @Override
    public int getPing(Player player) {
        return ((CraftPlayer) player).getHandle().ping;
    }
    @Override
    public Object getSuperValue(Player player) {
        return ((CraftPlayer) player).getHandle();
    }
    /**
     * Equipment packets change only what this viewer sees; the entity's own inventory is
     * untouched.
     */
    @Override
    public void onCatch(Player player, Object entity) {
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        // (int)(Math.random() * size) yields an index from 0 to size - 1. For example, size 4 with
        // a roll of 0.9 gives 3. An empty material list would throw here.
        ItemStack heldItem = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size()))));
        playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), EnumItemSlot.MAINHAND, heldItem));

        // nextInt(3) returns 0, 1 or 2, so each call equips exactly one of boots, leggings or
        // chestplate.
        int i = MaterialGroups.random.nextInt(3);
        if(i == 0) {
            ItemStack boots = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size()))));
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), EnumItemSlot.FEET, boots));
        }
        if(i == 1) {
            ItemStack legs = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size()))));
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), EnumItemSlot.LEGS, legs));
        }
        if(i == 2) {
            ItemStack chestplate = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size()))));
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), EnumItemSlot.CHEST, chestplate));
        }
        if(i == 3) {
            ItemStack helm = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size()))));
            playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), EnumItemSlot.HEAD, helm));
        }
    }
    /**
     * Casts to EntityLiving rather than EntityPlayer, so any living handle is accepted.
     */
    @Override
    public int getEntityId(Object entity) {
        return ((EntityLiving) entity).getId();
    }
    /**
     * First gives the fake player a ping from BlockUtil.fakePing. UPDATE_LATENCY then shows that
     * ping in the viewer's player list.
     */
    @Override
    public void onEnumAction(Player player, Object entity) {
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        ((EntityPlayer) entity).ping = BlockUtil.fakePing();
        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer) entity));
        // Converts degrees to 1/256 turns. For example, yaw 90 gives 64, and yaw 270 gives 192,
        // which the byte cast wraps to -64, the same direction as -90. The fake player is turned
        // to match the viewer's own yaw and pitch.
        byte yaw = (byte) ((int) (player.getLocation().getYaw() * 256.0F / 360.0F));
        byte pitch = (byte) ((int) (player.getLocation().getPitch() * 256.0F / 360.0F));
        playerConnection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) entity).getId(), yaw, pitch, true));
    }
    /**
     * Goes from the Bukkit item to the server item, then to its block and the block's numeric id,
     * and finally looks up the Material for that id.
     */
    @Override
    public Material toMaterial(org.bukkit.inventory.ItemStack item) {
        return Material.getMaterial(net.minecraft.server.v1_10_R1.Block.getId(net.minecraft.server.v1_10_R1.Block.asBlock(CraftItemStack.asNMSCopy(item).getItem())));
    }
    /**
     * Reads the block state at the block's position and returns the block's b() result for that
     * state, world and position.
     */
    @Override
    public float getBlockFloat(Block block) {
        World world = ((CraftWorld) block.getLocation().getWorld()).getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData blockData = world.getType(blockPos);
        return blockData.getBlock().b(blockData, world, blockPos);
    }
    /**
     * The target is looked up again through BlockUtil at the given location, while blockData comes
     * from the caller, so both must describe the same block. A null or air target yields an empty
     * array.
     */
    private Box[] computeCollisionBoxes(Block block, Location location, BlockPosition blockPosition, IBlockData blockData) {
        List<AxisAlignedBB> collisionBoxes = new ArrayList<>();
        org.bukkit.World world = block.getWorld();
        Block target = BlockUtil.getBlockAt(new Location(world, location.getX(), location.getY(), location.getZ()));
        if (target != null && !target.getType().equals(Materials.AIR.toMaterial())) {
            Map boxes = BlockUtil.collisionBoxes;
            // A box registered in BlockUtil.collisionBoxes for the material takes precedence over
            // the server's own shape.
            if (boxes.containsKey(target.getType())) {
                // a registered box is relative to the block and is moved to its position
                Box box = ((Box) boxes.get(target.getType())).translate(target.getLocation().toVector());
                collisionBoxes.add(new AxisAlignedBB(box.getMin().getX(), box.getMin().getY(), box.getMin().getZ(), box.getMax().getX(), box.getMax().getY(), box.getMax().getZ()));
            } else {
                // otherwise the server block reports its own collision boxes
                WorldServer worldServer = ((CraftWorld) world).getHandle();
                net.minecraft.server.v1_10_R1.Block nms = blockData.getBlock();
                // Because getFaces passes the block's integer corner, the query box is exactly the
                // unit cube. For example, a block at (5, 64, -3) gives (5, 64, -3) to (6, 65, -2).
                // The min and max calls keep the box valid if the location lies past that corner.
                nms.a(blockData, worldServer, blockPosition, new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 1),
                        Math.min(location.getY(), location.getBlockY() + 1),
                        Math.min(location.getZ(), location.getBlockZ() + 1),
                        Math.max(location.getX(), location.getBlockX() + 1),
                        Math.max(location.getY(), location.getBlockY() + 1),
                        Math.max(location.getZ(), location.getBlockZ() + 1)),
                        collisionBoxes, null);
            }
        }

        // Collecting into a HashSet merges boxes that are equal under Box.equals, and the array
        // order is unspecified.
        Set<Box> result = new HashSet<>();
        collisionBoxes.forEach(axisAlignedBB -> result.add(new Box(axisAlignedBB.a, axisAlignedBB.b, axisAlignedBB.c, axisAlignedBB.d, axisAlignedBB.e, axisAlignedBB.f)));
        return result.toArray(new Box[0]);
    }

    /**
     * Copies only the position, so yaw and pitch stay 0. The world is the one the caller supplies,
     * not the entity's own.
     */
    @Override
    public Location toLocation(Object entity, org.bukkit.World world) {
        return new Location(world, ((EntityLiving) entity).locX, ((EntityLiving) entity).locY, ((EntityLiving) entity).locZ);
    }
    @Override
    public Object getElseValue(Player player) {
        return spawnFakePlayer(player);
    }
    /**
     * Copies the handle's six bound fields, a through f, into a Box in the same order.
     */
    @Override
    public Box getBoundingBox(org.bukkit.entity.Entity entity) {
        AxisAlignedBB axisAlignedBB = ((CraftEntity) entity).getHandle().getBoundingBox();
        return new Box(axisAlignedBB.a, axisAlignedBB.b, axisAlignedBB.c,
                axisAlignedBB.d, axisAlignedBB.e, axisAlignedBB.f);
    }
    /**
     * Moves only the server-side object; the viewer sees the move once onShort sends a teleport.
     */
    @Override
    public void applyMovement(Object entity, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving) entity).setLocation(x, y, z, yaw, pitch);
    }
    /**
     * Returns true only when the handle's cA() stack is not null and its item's animation is
     * drink, eat or bow. A null stack gives false.
     */
    @Override
    public boolean isExempt(Player player) {
        ItemStack stack = ((CraftLivingEntity) player).getHandle().cA();
        if (stack == null) {
            return false;
        }
        EnumAnimation animation = stack.getItem().f(stack);
        return animation == EnumAnimation.DRINK
                || animation == EnumAnimation.EAT
                || animation == EnumAnimation.BOW;
    }
    /**
     * The teleport packet carries the entity's current position and rotation, so it reflects the
     * latest applyMovement call.
     */
    @Override
    public void onShort(Player player, Object entity) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(((EntityLiving) entity)));
    }
    /**
     * Removes and destroys the fake player, then re-adds its profile and respawns it under the
     * same entity id. The viewer's client rebuilds the entity from scratch at its current state.
     */
    @Override
    public void onByte(Player player, Object entity) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, ((EntityPlayer) entity)));
        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) entity).getId()}));
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, ((EntityPlayer) entity)));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) entity));
    }
}
