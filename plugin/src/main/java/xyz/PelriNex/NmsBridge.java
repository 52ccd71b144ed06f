/*
 * Implements BlockActionHandler on top of the server's internal classes: it reads block collision
 * shapes, hardness and item materials, and it manages a fake player entity that exists only on one
 * player's client. createFakePlayer (reached through getElseValue) builds the entity and sends it
 * to the viewer. applyMovement, setInvisible and the ping field then change its server-side state,
 * and onShort, onEnumAction, onCatch and onNew push that state to the same connection. onRecord
 * removes it again, and onByte resends it. Every packet goes to a single player's connection, so
 * other players never see the fake entity.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.AxisAlignedBB;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.EntityLiving;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.EnumAnimation;
import net.minecraft.server.v1_11_R1.EnumItemSlot;
import net.minecraft.server.v1_11_R1.IBlockData;
import net.minecraft.server.v1_11_R1.ItemStack;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_11_R1.PacketPlayOutBlockChange;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_11_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_11_R1.PlayerConnection;
import net.minecraft.server.v1_11_R1.PlayerInteractManager;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class NmsBridge implements BlockActionHandler
{
	/**
	 * Read only by isExempt: when true, a null stack makes isExempt throw a NullPointerException
	 * instead of returning false.
	 */
	public static boolean guard;

	/**
	 * Returns an empty array when the block at location is missing or air. Otherwise it returns
	 * the shape from BlockUtil.collisionBoxes, moved to the block's position, or the boxes the
	 * block itself adds for a query box.
	 */
	private Box[] collectBoxes(Block block, Location location, BlockPosition position, IBlockData data)
	{
		List<AxisAlignedBB> boxes = new ArrayList<>();
		World world = block.getWorld();
		Block target = BlockUtil.getBlockAt(new Location(world, location.getX(), location.getY(), location.getZ()));
		if (target != null && !target.getType().equals(Materials.AIR.toMaterial()))
		{
			// Known shapes are used directly, anything else asks the block for its collision boxes
			if (BlockUtil.collisionBoxes.containsKey(target.getType()))
			{
				Box box = BlockUtil.collisionBoxes.get(target.getType()).translate(target.getLocation().toVector());
				boxes.add(new AxisAlignedBB(box.getMin().getX(), box.getMin().getY(), box.getMin().getZ(), box.getMax().getX(), box.getMax().getY(), box.getMax().getZ()));
			}
			else
			{
				WorldServer nmsWorld = ((CraftWorld) world).getHandle();
				net.minecraft.server.v1_11_R1.Block nmsBlock = data.getBlock();
				// The query box spans from location to the block's far corner on each axis. For a
				// block at (10, 64, -3), block.getLocation() gives exactly that corner, so the box
				// is the unit cube (10, 64, -3) to (11, 65, -2).
				AxisAlignedBB entityBox = new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 1),
						Math.min(location.getY(), location.getBlockY() + 1),
						Math.min(location.getZ(), location.getBlockZ() + 1),
						Math.max(location.getX(), location.getBlockX() + 1),
						Math.max(location.getY(), location.getBlockY() + 1),
						Math.max(location.getZ(), location.getBlockZ() + 1));
				nmsBlock.a(data, nmsWorld, position, entityBox, boxes, null, true);
			}
		}
		// A HashSet drops boxes that Box treats as equal, so the order of the returned array is
		// unspecified.
		Set<Box> set = new HashSet<>();
		boxes.forEach(box -> set.add(new Box(box.a, box.b, box.c, box.d, box.e, box.f)));
		return set.toArray(new Box[0]);
	}

	@Override
	public Box[] getFaces(Block block)
	{
		// Reads the live block state at the block's coordinates so that collectBoxes can ask the
		// block for its own shape.
		BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
		IBlockData data = ((CraftWorld) block.getWorld()).getHandle().getType(position);
		return collectBoxes(block, block.getLocation(), position, data);
	}

	@Override
	public void onBlockBreak(Player player, Block block)
	{
		Location smallLocation = block.getLocation();
		// A block-change packet built from the world and position carries the server's current
		// state there. This makes the player's client show the real block again, for example after
		// a break the server did not allow.
		PacketPlayOutBlockChange packetPlayOutBlockChange = new PacketPlayOutBlockChange(((CraftWorld) smallLocation.getWorld()).getHandle(), new BlockPosition(smallLocation.getBlockX(), smallLocation.getBlockY(), smallLocation.getBlockZ()));
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutBlockChange);
	}

	@Override
	public void onRecord(Player hacker, Object single)
	{
		// Hides the fake entity from this viewer only: first its tab-list entry is removed, then
		// the entity itself is destroyed.
		EntityPlayer player = (EntityPlayer) single;
		PlayerConnection connection = ((CraftPlayer) hacker).getHandle().playerConnection;
		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) single));
		connection.sendPacket(new PacketPlayOutEntityDestroy(player.getId()));
	}

	@Override
	public Box getBoundingBox(Entity bukkitEntity)
	{
		AxisAlignedBB aabb = ((CraftEntity) bukkitEntity).getHandle().getBoundingBox();
		return new Box(aabb.a, aabb.b, aabb.c, aabb.d, aabb.e, aabb.f);
	}

	@Override
	public boolean isInvisible(Object fake)
	{
		return ((EntityPlayer) fake).isInvisible();
	}

	@Override
	public void onShort(Player player, Object fake)
	{
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) fake));
	}

	@Override
	public Object getSuperValue(Player player)
	{
		return ((CraftPlayer) player).getHandle();
	}

	/**
	 * Returns true only when the stack's EnumAnimation is DRINK, EAT or BOW, and false when the
	 * stack is null, unless guard is set.
	 */
	@Override
	public boolean isExempt(Player player)
	{
		ItemStack item = ((CraftLivingEntity) player).getHandle().cB();
		if (item == null)
		{
			if (guard)
			{
				throw null;
			}
			return false;
		}

		EnumAnimation action = item.getItem().f(item);
		return action == EnumAnimation.DRINK || action == EnumAnimation.EAT || action == EnumAnimation.BOW;
	}

	@Override
	public void onEnumAction(Player player, Object o)
	{
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		((EntityPlayer) o).ping = BlockUtil.fakePing();

		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer) o));
		// Turns degrees into the protocol's 256 steps per turn. A yaw of 90 gives 64; a yaw of 180
		// gives int 128, which wraps to byte -128 and still means half a turn.
		byte yaw = (byte) (int) (player.getLocation().getYaw() * 256.0F / 360.0F);
		byte pitch = (byte) (int) (player.getLocation().getPitch() * 256.0F / 360.0F);

		// The fake turns to face the same way as the viewing player.
		connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) o).getId(), yaw, pitch, true));
	}

	@Override
	public void setInvisible(Object fake, boolean invisible)
	{
		((EntityPlayer) fake).setInvisible(invisible);
	}

	@Override
	public int getEntityId(Object fake)
	{
		return ((EntityLiving) fake).getId();
	}

	@Override
	public float getBlockFloat(Block aBlock)
	{
		net.minecraft.server.v1_11_R1.World world = ((CraftWorld) aBlock.getLocation().getWorld()).getHandle();
		BlockPosition position = new BlockPosition(aBlock.getX(), aBlock.getY(), aBlock.getZ());
		IBlockData data = world.getType(position);
		// Reads the value from the live block state at that position, so the result follows the
		// block's current state, not only its material.
		return data.getBlock().a(data, world, position);
	}

	@Override
	public Material toMaterial(org.bukkit.inventory.ItemStack stack)
	{
		// Goes from a copied server item to its block, then to the numeric block id, and then to
		// the Bukkit Material with that id.
		return Material.getMaterial(net.minecraft.server.v1_11_R1.Block.getId(net.minecraft.server.v1_11_R1.Block.asBlock(CraftItemStack.asNMSCopy(stack).getItem())));
	}

	/**
	 * Builds a player entity with a random UUID and a name from BlockUtil.fakeName, and shows it
	 * only to the given player.
	 */
	public EntityPlayer createFakePlayer(Player player)
	{
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer mcWorld = ((CraftWorld) player.getWorld()).getHandle();
		GameProfile profile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
		String encrypt = StringDecryptor.decode("", -263271754);
		String key = StringDecryptor.decode("", -502809489);
		String propertyName = StringDecryptor.decode("", 1756385829);
		// The profile gets one property whose name, value and signature are the three values
		// decoded just above.
		profile.getProperties().put(propertyName, new Property(propertyName, encrypt, key));
		EntityPlayer fake = new EntityPlayer(server, mcWorld, profile, new PlayerInteractManager(mcWorld));
		// The fake is placed 8 blocks above the player, with the player's yaw and pitch.
		fake.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8d, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
		// (0 & 1) is 0 and (1 | 0) is 1, so the argument is true and the fake starts invisible.
		fake.setInvisible((0 & 1) != (1 | 0));
		// The player-info entry is sent before the spawn packet because the client looks up a
		// spawned named player by its tab-list entry.
		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, fake));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(fake));
		return fake;
	}

	@Override
	public int getPing(Player player)
	{
		return ((CraftPlayer) player).getHandle().ping;
	}

	@Override
	public void applyMovement(Object o, double x, double y, double z, float yaw, float pitch)
	{
		((EntityLiving) o).setLocation(x, y, z, yaw, pitch);
	}

	@Override
	public void onByte(Player player, Object o)
	{
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// Sends the full sequence of removal, destruction, info entry and spawn, so the client
		// rebuilds the entity with the fake's current profile, position and flags.
		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) o));
		connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) o).getId()));
		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer) o));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) o));
	}

	@Override
	public Object getElseValue(Player player)
	{
		return createFakePlayer(player);
	}

	@Override
	public void onCatch(Player player, Object o)
	{
		PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;

		// Math.random() * size, truncated to int, gives an index from 0 to size - 1. An empty
		// handMaterials list would make get(0) throw.
		net.minecraft.server.v1_11_R1.ItemStack helm = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size()))));
		int i;
		conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), EnumItemSlot.MAINHAND, helm));
		// nextInt(3) yields 0, 1 or 2, so each call sets the main hand plus exactly one armor
		// slot: feet, legs or chest.
		if ((i = MaterialGroups.random.nextInt(3)) == 0)
		{
			net.minecraft.server.v1_11_R1.ItemStack legg = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size()))));
			conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), EnumItemSlot.FEET, legg));
		}
		else if (i == 1)
		{
			net.minecraft.server.v1_11_R1.ItemStack chest = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size()))));
			conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), EnumItemSlot.LEGS, chest));
		}
		else if (i == 2)
		{
			net.minecraft.server.v1_11_R1.ItemStack boot = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size()))));
			conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), EnumItemSlot.CHEST, boot));
		}
		else if (i == 3)
		{
			net.minecraft.server.v1_11_R1.ItemStack trunk = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size()))));
			conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(), EnumItemSlot.HEAD, trunk));
		}
	}

	@Override
	public void onNew(Player thePlayer, Object single)
	{
		// Animation id 0 is the swing of the main arm, so the viewer sees the fake take a swing.
		PacketPlayOutAnimation animation = new PacketPlayOutAnimation((EntityPlayer) single, 0);
		PlayerConnection connection = ((CraftPlayer) thePlayer).getHandle().playerConnection;
		connection.sendPacket(animation);
	}

	@Override
	public Location toLocation(Object o, World world)
	{
		// Only the position is carried over; the returned Location keeps the default yaw and pitch
		// of zero.
		return new Location(world, ((EntityLiving) o).locX, ((EntityLiving) o).locY, ((EntityLiving) o).locZ);
	}
}
