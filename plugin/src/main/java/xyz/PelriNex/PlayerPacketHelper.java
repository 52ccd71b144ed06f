/*
 * Bridges a handler interface to the 1.13 server internals, mostly by building packets and sending
 * them only to one viewing player's connection. getElseValue builds an invisible fake player with
 * a random UUID, eight blocks above the viewer, and spawns it for that viewer alone. The other
 * callbacks take that object back as an untyped Object and equip it, update its latency and look,
 * animate it, teleport it, respawn it or remove it. Every Object parameter is cast to EntityPlayer
 * or EntityLiving, so callers must pass such objects or get a ClassCastException. The rest
 * converts blocks, entities and items into Box arrays, Locations and Materials.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.AxisAlignedBB;
import net.minecraft.server.v1_13_R2.BlockPosition;
import net.minecraft.server.v1_13_R2.EntityLiving;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.EnumAnimation;
import net.minecraft.server.v1_13_R2.EnumItemSlot;
import net.minecraft.server.v1_13_R2.IBlockData;
import net.minecraft.server.v1_13_R2.ItemStack;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_13_R2.PacketPlayOutBlockChange;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_13_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R2.PlayerConnection;
import net.minecraft.server.v1_13_R2.PlayerInteractManager;
import net.minecraft.server.v1_13_R2.VoxelShape;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerPacketHelper implements BlockActionHandler {
    @Override
    public void onCatch(Player player, Object o) {
        // Packets go to this player's connection alone, so no other client sees the fake's gear.
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        //send main hand item, then one random armor piece
        ItemStack item;
        EntityPlayer playerNMS;
        // Picks a uniform random index: Math.random() is in [0,1), so with a list of 5 the cast
        // truncates to 0..4; an empty list would throw on get.
        item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.handMaterials.get((int)(Math.random()*MaterialGroups.handMaterials.size()))));
        playerNMS = (EntityPlayer) o;
        connection.sendPacket(new PacketPlayOutEntityEquipment(playerNMS.getId(), EnumItemSlot.MAINHAND, item));

        // nextInt(3) returns 0, 1 or 2, which choose the boots, leggings or chestplate list.
        int slot = MaterialGroups.random.nextInt(3);
        if (slot==0) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int)(Math.random()*MaterialGroups.bootsMaterials.size()))));
            playerNMS = (EntityPlayer) o;
            connection.sendPacket(new PacketPlayOutEntityEquipment(playerNMS.getId(), EnumItemSlot.FEET, item));
        }
        else if (slot==1) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int)(Math.random()*MaterialGroups.leggingsMaterials.size()))));
            playerNMS = (EntityPlayer) o;
            connection.sendPacket(new PacketPlayOutEntityEquipment(playerNMS.getId(), EnumItemSlot.LEGS, item));
        }
        else if (slot==2) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int)(Math.random()*MaterialGroups.chestplateMaterials.size()))));
            playerNMS = (EntityPlayer) o;
            connection.sendPacket(new PacketPlayOutEntityEquipment(playerNMS.getId(), EnumItemSlot.CHEST, item));
        }
        else if (slot==3) {
            item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int)(Math.random()*MaterialGroups.helmetMaterials.size()))));
            playerNMS = (EntityPlayer) o;
            connection.sendPacket(new PacketPlayOutEntityEquipment(playerNMS.getId(), EnumItemSlot.HEAD, item));
        }
    }

    @Override
    public void onBlockBreak(Player player, Block b) {
        Location loc = b.getLocation();
        // The packet is built from the world and position, so it resends the block as the server
        // world holds it there now, overriding what the client shows.
        PacketPlayOutBlockChange brokenBlock = new PacketPlayOutBlockChange(((CraftWorld) loc.getWorld()).getHandle(),
                new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(brokenBlock);
    }

    @Override
    public void onEnumAction(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        ((EntityPlayer)o).ping = BlockUtil.fakePing();
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer)o));

        // Converts degrees to the protocol's 256 steps per turn: yaw 90 gives 64, and yaw 270
        // gives 192, which the byte cast wraps to -64, the same angle mod 256; the fake copies the
        // viewer's own facing.
        byte yaw = (byte)((int)(player.getLocation().getYaw() * 256.0F / 360.0F));
        byte pitch = (byte)((int)(player.getLocation().getPitch() * 256.0F / 360.0F));
        // The final true is the on-ground flag.
        connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer)o).getId(), yaw, pitch, true));
    }

    @Override
    public Object getSuperValue(Player player) {
        // Returns the viewer's own server entity rather than a fake.
        return ((CraftPlayer)player).getHandle();
    }

    @Override
    public Object getElseValue(Player player) {
        return createFakePlayer(player);
    }

    @Override
    public boolean isExempt(Player player) {
        EntityLiving entity = ((CraftLivingEntity)player).getHandle();
        // A null item means nothing qualifies, so the player is not exempt.
        ItemStack item = entity.cW();
        if (item == null) {
            return false;
        }
        // Exempt only when the item's animation is DRINK, EAT or BOW; every other animation
        // returns false.
        EnumAnimation animation = item.l();

        if (animation == EnumAnimation.DRINK) {
            return true;
        }
        else if (animation == EnumAnimation.EAT)
            return true;
        return animation == EnumAnimation.BOW;
    }

    @Override
    public Box getBoundingBox(Entity entity) {
        AxisAlignedBB aa = ((CraftEntity)entity).getHandle().getBoundingBox();
        // Copies the six corner values one to one into the plugin's own Box.
        Box bb = new Box(aa.minX,aa.minY,aa.minZ,aa.maxX,aa.maxY,aa.maxZ);

        return bb;
    }

    @Override
    public void onByte(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        // Removing and destroying before re-adding and spawning makes the client drop the old
        // entity and show it anew with the same id and profile.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer)o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer)o).getId()));
        // The info entry must come before the spawn packet, as the client looks up the spawned
        // player's profile from it.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer)o));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(((EntityPlayer)o)));
    }

    @Override
    public boolean isInvisible(Object o) {
        return ((EntityPlayer)o).isInvisible();
    }

    public static boolean disabled = false;

    /**
     * Each call builds a new entity, so calling twice spawns two fakes; the caller keeps the
     * returned object for later callbacks.
     */
    public EntityPlayer createFakePlayer(Player player) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer worldServer = ((CraftWorld) player.getWorld()).getHandle();
        // A random UUID keeps each fake distinct from real players and from earlier fakes.
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
        String value = StringDecryptor.decode("",-749919329);
        String signature = StringDecryptor.decode("",1958383891);
        // The name, value and signature from StringDecryptor.decode become one profile property,
        // stored under that same name.
        PropertyMap properties = gameProfile.getProperties();
        String name = StringDecryptor.decode("",-1589137370);
        properties.put(name, new Property(name, value, signature));

        EntityPlayer fakePlayer = new EntityPlayer(server, worldServer, gameProfile, new PlayerInteractManager(worldServer));
        // Placed 8 blocks above the viewer, keeping their yaw and pitch.
        fakePlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8, player.getLocation().getZ(),
                player.getLocation().getYaw(), player.getLocation().getPitch());
        // Set before the spawn packet is built, so the fake arrives already invisible.
        fakePlayer.setInvisible(true);

        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, fakePlayer));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(fakePlayer));

        return fakePlayer;
    }

    @Override
    public Location toLocation(Object o, World world) {
        // Only the coordinates are copied; the Location gets yaw and pitch of zero.
        return new Location(world, ((EntityLiving)o).locX,((EntityLiving)o).locY,((EntityLiving)o).locZ);
    }

    @Override
    public Material toMaterial(org.bukkit.inventory.ItemStack items) {
        // Turns the item into its block, takes the combined id of that block's default data and
        // looks the Material up by that number.
        return Material.getMaterial(net.minecraft.server.v1_13_R2.Block.getCombinedId(net.minecraft.server.v1_13_R2.Block.asBlock(CraftItemStack.asNMSCopy(items).getItem()).getBlockData()));
    }

    @Override
    public void onNew(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        // Sends animation id 0 for the fake to this viewer only.
        connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) o, 0));
    }

    @Override
    public int getPing(Player player) {
        // Reads the ping field kept on the viewer's server entity.
        return ((CraftPlayer)player).getHandle().ping;
    }

    @Override
    public int getEntityId(Object o) {
        return ((EntityLiving)o).getId();
    }

    @Override
    public Box[] getFaces(Block b) {
        // Builds the server position from the block's integer coordinates so the shape lookup
        // matches the block exactly.
        BlockPosition pos = new BlockPosition(b.getX(), b.getY(), b.getZ());
        IBlockData blockData = ((CraftWorld)b.getWorld()).getHandle().getType(pos);
        return collectCollisionBoxes(b, b.getLocation(), pos, blockData);
    }

    @Override
    public void applyMovement(Object o, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving)o).setLocation(x,y,z,yaw,pitch);
    }

    /**
     * Gathers the collision boxes of every non-air block inside the bounds of the given block's
     * own shape, using a preset box per material where one exists, and returns them as Box values
     * without duplicates.
     */
    private Box[] collectCollisionBoxes(Block block, Location location, BlockPosition position, IBlockData data) {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        World world = block.getWorld();
        VoxelShape shape = data.getCollisionShape(((CraftWorld)world).getHandle(), position);
        // a block with no collision shape has no bounds, and so no boxes
        if (shape.isEmpty()) {
            return new Box[0];
        }
        AxisAlignedBB pbb = shape.a();
        pbb = pbb.d(location.getX(), location.getY(), location.getZ());

        // Floor of the min and floor of max + 1 give an exclusive upper bound: with minX 10.0 and
        // maxX 11.0 the loop visits x = 10 and 11, so a block touching the far edge is included.
        int minX = BlockUtil.floor(pbb.minX);
        int maxX = BlockUtil.floor(pbb.maxX+1.0D);
        int minY = BlockUtil.floor(pbb.minY);
        int maxY = BlockUtil.floor(pbb.maxY+1.0D);
        int minZ = BlockUtil.floor(pbb.minZ);
        int maxZ = BlockUtil.floor(pbb.maxZ+1.0D);

        for (int posX = minX; posX < maxX; posX++) {
            for (int posZ = minZ; posZ < maxZ; posZ++) {
                for (int posY = minY; posY < maxY; posY++) {
                    Block block1 = BlockUtil.getBlockAt(new Location(world, posX, posY, posZ));
                    // Positions BlockUtil.getBlockAt cannot give are skipped.
                    if (block1 == null) {
                        continue;
                    }
                    if (block1.getType().equals(Materials.AIR.toMaterial())) {
                        continue;
                    }

                    // A material with a preset box uses that box, moved to the block's position,
                    // instead of the server's shape.
                    if (BlockUtil.collisionBoxes.containsKey(block1.getType())) {
                        Box box = BlockUtil.collisionBoxes.get(block1.getType());
                        box = box.translate(block1.getLocation().toVector());
                        boxes.add(new AxisAlignedBB(box.getMin().getX(), box.getMin().getY(),
                                box.getMin().getZ(), box.getMax().getX(), box.getMax().getY(),
                                box.getMax().getZ()));
                    } else {
                        WorldServer nmsWorldServer = ((CraftWorld) world).getHandle();
                        // Otherwise the shape is read fresh from the server at this position, so
                        // the block's current state is used.
                        IBlockData nmsBlockData = ((CraftWorld) world).getHandle().getType(new BlockPosition(posX, posY, posZ));
                        VoxelShape voxelShape = nmsBlockData.getCollisionShape(nmsWorldServer, new BlockPosition(posX, posY, posZ));
                        boolean empty = voxelShape.isEmpty();
                        // a block with an empty shape (grass, a flower, a torch) adds no box
                        if (empty == false) {
                            boxes.add(voxelShape.a().d(block1.getLocation().getX(), block1.getLocation().getY(), block1.getLocation().getZ()));
                        }
                    }
                }
            }
        }

        // The set drops boxes that Box's equality treats as duplicates, such as the same box added
        // twice; the array order is not kept.
        HashSet<Box> set = new HashSet<>();

        boxes.forEach(aabb -> {
            Box b = new Box(aabb.minX,aabb.minY,aabb.minZ,aabb.maxX,aabb.maxY,aabb.maxZ);
            set.add(b);
        });
        return set.toArray(new Box[set.size()]);
    }

    @Override
    public void onShort(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        // The packet takes the entity's current server position, so applyMovement must run first
        // for the client to see a new spot.
        connection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) o));
    }

    @Override
    public float getBlockFloat(Block fakeBlock) {
        net.minecraft.server.v1_13_R2.World world = ((CraftWorld)fakeBlock.getLocation().getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(fakeBlock.getX(), fakeBlock.getY(), fakeBlock.getZ());
        IBlockData data = world.getType(pos);
        // Returns the value the block's a method gives for this block data, world and position.
        return data.getBlock().a(data, world, pos);
    }

    @Override
    public void onRecord(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        // Unlike onByte nothing is re-added, so the fake stays gone for this viewer while the
        // object itself remains usable.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer)o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer)o).getId()));
    }

    @Override
    public void setInvisible(Object o, boolean value) {
        ((EntityPlayer)o).setInvisible(value);
    }
}
