package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.AxisAlignedBB;
import net.minecraft.server.v1_10_R1.BlockCarpet;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.BlockSnow;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EnumItemSlot;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.ItemStack;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;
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
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Provide access to Minecraft server internals. This includes methods for
 * accessing block data, player information, packet transmission, inventory
 * manipulation, and more.
 */
public class NmsAdapterImpl implements VersionAdapter {
	public static boolean tamperFlag;
	private static final String[] strings;

	static {
		// The string table is stored in two encoded parts made of
		// length-prefixed chunks, each chunk masked with a repeating XOR key.
		String[] decoded = new String[6];
		int storeIndex = 0;
		String encoded = StringCipher.decode("", 1828244161);
		int encodedLength = encoded.length();
		int chunkLength = 4;
		int encodedPos = -1;
		int mode = -1;
		while (true) {
			encodedPos++;
			String chunk = encoded.substring(encodedPos, encodedPos
					+ chunkLength);
			char[] chars = chunk.toCharArray();
			int length = chars.length;
			int count = 0;
			do {
				int charMask;
				switch (count % 7) {
				case 0:
					charMask = 7;
					break;
				case 1:
					charMask = 19;
					break;
				case 2:
					charMask = 113;
					break;
				case 3:
					charMask = 86;
					break;
				case 4:
					charMask = 66;
					break;
				case 5:
					charMask = 97;
					break;
				default:
					charMask = 81;
					break;
				}
				chars[count] = (char) (chars[count] ^ charMask);
				count++;
			} while (count < length);
			String result = new String(chars).intern();
			decoded[storeIndex++] = result;
			encodedPos += chunkLength;
			if (encodedPos < encodedLength) {
				chunkLength = encoded.charAt(encodedPos);
				continue;
			}
			if (mode == 0)
				break;
			encoded = StringCipher.decode("", 1039176670);
			encodedLength = encoded.length();
			chunkLength = 4;
			encodedPos = -1;
			mode = 0;
		}
		strings = decoded;
	}

	@Override
	/**
	 * Accessor for an entity's id. This gives clients a value they can use to
	 * distinguish entities.
	 * 
	 * 
	 * @param o
	 *            An entity resolvable as a subclass of
	 *            {@link net.minecraft.server.v1_10_R1.EntityLiving}.
	 * @return The entity's id.
	 */
	public synchronized int getId2(final Object o) {
		return ((EntityLiving) o).getId();
	}

	@Override
	/**
	 * Accessor for the size of an {@link net.minecraft.server.v1_10_R1.NBTTagList}
	 * object. This really just wraps a size() call.
	 * 
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.NBTTagList}. Such an
	 *            object is usually resolved via {@link #resolveValue(Object, String, int)}.
	 * @return The size of the NBT tag list.
	 */
	public int getSize(final Object o) {
		return ((NBTTagList) o).size();
	}

	@Override
	/**
	 * Removes a player from a client's player list and destroys its entity on
	 * that client.
	 * 
	 * @param player
	 *            The player whose client receives the packets.
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.EntityPlayer} to
	 *            remove.
	 */
	public synchronized void applyEffect(final Player player, final Object o) {
		final EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
		final PacketPlayOutPlayerInfo packetRemoveInfo = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
				(EntityPlayer) o);
		entityPlayer.playerConnection.sendPacket(packetRemoveInfo);
		final PacketPlayOutEntityDestroy packetDelete = new PacketPlayOutEntityDestroy(
				((EntityPlayer) o).getId());
		entityPlayer.playerConnection.sendPacket(packetDelete);
	}

	@Override
	/**
	 * Sends the server's current state of a block to a player's client.
	 * 
	 * @param player
	 *            The client to be sent the block state.
	 * @param block
	 *            The block whose state is sent.
	 */
	public void handleBlockBreak(Player player, Block block) {
		final Location blockLocation = block.getLocation();
		final PacketPlayOutBlockChange breakPacket = new PacketPlayOutBlockChange(
				((CraftWorld) blockLocation.getWorld()).getHandle(), new BlockPosition(
						blockLocation.getBlockX(), blockLocation.getBlockY(),
						blockLocation.getBlockZ()));
		((CraftPlayer)player).getHandle().playerConnection.
		sendPacket(breakPacket);
	}

	@Override
	/**
	 * Sets whether a player object is invisible.
	 * 
	 * @param o
	 *            An
	 *            {@link net.minecraft.server.v1_10_R1.EntityPlayer},
	 *            resolved by a call to {@link #getPlayerData(Player)}.
	 * @param b
	 *            Whether the entity is invisible.
	 */
	public synchronized void setActive(final Object o, final boolean b) {
		((EntityPlayer) o).setInvisible(b);
	}

	@Override
	/**
	 * Check if an item's NBT tag data contains a key.
	 * 
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.ItemStack}.
	 *            The NBT data will be checked for the requested key.
	 * @param key
	 *            The key to look for.
	 * @return If the NBT data contains the key; false if the item has no tag.
	 */
	public boolean hasTag2(Object o, String key) {
		NBTTagCompound item = ((ItemStack) o).getTag();
		if (PelriNex.guard == 0 && item == null)
			return false;
		return item.hasKey(key);
	}

	@Override
	/**
	 * Accessor for an entity's location.
	 * 
	 * @param o
	 *            An entity resolvable as a subclass of
	 *            net.minecraft.server.v1_10_R1.EntityLiving.
	 * @param world
	 *            The world of the returned location.
	 * @return The location of the object in the world.
	 */
	public synchronized Location resolveLocation(final Object o, final World world) {
		return new Location(world, ((EntityLiving) o).locX, ((EntityLiving) o).locY,
				((EntityLiving) o).locZ);
	}

	@Override
	/**
	 * Respawns a player entity on a player's client: it is removed from the
	 * player list and destroyed, then added back and spawned again.
	 *
	 * @param player
	 *            The player whose client receives the packets.
	 * @param o
	 *            The {@link net.minecraft.server.v1_10_R1.EntityPlayer} to respawn.
	 */
	public synchronized void setPlayerData(Player player, Object o) {
		final PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		final PacketPlayOutPlayerInfo packetRemoveInfo = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
				(EntityPlayer) o);
		playerConnection.sendPacket(packetRemoveInfo);
		final PacketPlayOutEntityDestroy packetDelete = new PacketPlayOutEntityDestroy(
				((EntityPlayer) o).getId());
		playerConnection.sendPacket(packetDelete);
		final PacketPlayOutPlayerInfo packetInfo = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
				(EntityPlayer) o);
		playerConnection.sendPacket(packetInfo);
		final PacketPlayOutNamedEntitySpawn packetSpawn = new PacketPlayOutNamedEntitySpawn(
				(EntityPlayer) o);
		playerConnection.sendPacket(packetSpawn);
	}

	public Bounds[] collisionBoxes(final net.minecraft.server.v1_10_R1.Block block,
			final Location location, final BlockPosition blockPosition,
			final IBlockData iBlockData) {
		if (block instanceof BlockCarpet)
			return new Bounds[] { new Bounds(location.toVector(), location.toVector()
					.add(new Vector(1.0D, 0.0625D, 1.0D))) };
		if (block instanceof BlockSnow) {
			final int layers = (Integer) iBlockData.get(BlockSnow.LAYERS);
			if (layers == 1) {
				// a single snow layer gets a flat box
				final Bounds[] bounds = new Bounds[1];
				bounds[0] = new Bounds(location.toVector(), location.toVector().add(new Vector(1, 0, 1)));
				return bounds;
			}
		}
		final List<AxisAlignedBB> aabs = new ArrayList<AxisAlignedBB>();
		final AxisAlignedBB worldBound = new AxisAlignedBB(Math.min(
				location.getX(), location.getBlockX() + 1), Math.min(
						location.getY(), location.getBlockY() + 1), Math.min(
								location.getZ(), location.getBlockZ() + 1), Math.max(
										location.getX(), location.getBlockX() + 1), Math.max(
												location.getY(), location.getBlockY()
												+ 1), Math.max(
														location.getZ(), location.getBlockZ() + 1));
		block.a(
				iBlockData,
				((CraftWorld) location.getWorld()).getHandle(),
				blockPosition,
				worldBound,
				aabs, null);
		final Bounds[] bounds = new Bounds[aabs.size()];
		for (int i = 0 ; i < aabs.size() ; i++) {
			final AxisAlignedBB aab = aabs.get(i);
			bounds[i] = new Bounds(new Vector(aab.a, aab.b, aab.c), new Vector(
					aab.d, aab.e, aab.f));
		}
		return bounds;
	}

	@Override
	public Bounds[] getDropsFor(final Block block) {
		IBlockData iBlockData;
		final net.minecraft.server.v1_10_R1.Block block2 = (iBlockData = ((CraftWorld) block
				.getWorld()).getHandle().getType(new BlockPosition(block.getX(), block
						.getY(), block.getZ()))).getBlock();
		final Bounds[] result = collisionBoxes(block2, block.getLocation(),
				new BlockPosition(block.getX(), block.getY(), block.getZ()), iBlockData);
		return result;
	}

	@Override
	public Bounds getEntityData(final Entity entity) {
		final AxisAlignedBB axisAlignedBB = ((CraftLivingEntity) entity).getHandle()
				.getBoundingBox();
		double minX = 0;
		double minY = 0;
		double minZ = 0;

		double maxX = 0;
		double maxY = 0;
		double maxZ = 0;

		// the bounding box fields are looked up by name, with a second set of names as fallback
		try {
			Field minXField = axisAlignedBB.getClass().getField(
					FieldNameDecrypter.decrypt(StringCipher.decode("", 1127827604)));
			Field minYField = axisAlignedBB.getClass().getField(
					FieldNameDecoder.decodeString(StringCipher.decode("", 1481863353)));
			Field minZField = axisAlignedBB.getClass().getField(
					FieldNameDecrypter.decrypt(StringCipher.decode("", 1583788928)));
			Field maxXField = axisAlignedBB.getClass().getField(
					FieldNameDecoder.decodeString(StringCipher.decode("", 1090938658)));
			Field maxYField = axisAlignedBB.getClass().getField(
					FieldNameDecrypter.decrypt(StringCipher.decode("", -408031519)));
			Field maxZField = axisAlignedBB.getClass().getField(
					FieldNameDecoder.decodeString(StringCipher.decode("", 1507186462)));

			minX = (Double) minXField.get(axisAlignedBB);
			minY = (Double) minYField.get(axisAlignedBB);
			minZ = (Double) minZField.get(axisAlignedBB);

			maxX = (Double) maxXField.get(axisAlignedBB);
			maxY = (Double) maxYField.get(axisAlignedBB);
			maxZ = (Double) maxZField.get(axisAlignedBB);

		} catch (Exception e) {
			try {
				Field minXField = axisAlignedBB.getClass().getField(
						FieldNameDecrypter.decrypt(strings[0]));
				Field minYField = axisAlignedBB.getClass().getField(
						FieldNameDecoder.decodeString(strings[4]));
				Field minZField = axisAlignedBB.getClass().getField(
						FieldNameDecrypter.decrypt(strings[1]));
				Field maxXField = axisAlignedBB.getClass().getField(
						FieldNameDecoder.decodeString(strings[2]));
				Field maxYField = axisAlignedBB.getClass().getField(
						FieldNameDecrypter.decrypt(strings[5]));
				Field maxZField = axisAlignedBB.getClass().getField(
						FieldNameDecoder.decodeString(strings[3]));

				minX = (Double) minXField.get(axisAlignedBB);
				minY = (Double) minYField.get(axisAlignedBB);
				minZ = (Double) minZField.get(axisAlignedBB);

				maxX = (Double) maxXField.get(axisAlignedBB);
				maxY = (Double) maxYField.get(axisAlignedBB);
				maxZ = (Double) maxZField.get(axisAlignedBB);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return new Bounds(new Vector(minX, minY, minZ), new Vector(maxX, maxY, maxZ));
	}
	@Override
	/**
	 * Copies a Bukkit item stack into its craftbukkit native form.
	 * 
	 * @param o
	 *            An
	 *            {@link org.bukkit.inventory.ItemStack}.
	 * @return The NMS version of an item stack.
	 */
	public Object toNative(final org.bukkit.inventory.ItemStack o) {
		return CraftItemStack.asNMSCopy(o);
	}

	@Override
	/**
	 * Check if an item has any NBT tag data associated with it.
	 * 
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.ItemStack}.
	 *            The NBT data will be checked for any tag data.
	 * @return Whether the item has a tag.
	 */
	public boolean isEnabled(Object o) {
		return ((ItemStack) o).hasTag();
	}

	@Override
	/**
	 * Accessor craftbukkit native player class.
	 * 
	 * @param player
	 *            An
	 *            {@link org.bukkit.entity.Player}.
	 * @return The NMS version of a player.
	 */
	public synchronized Object getPlayerData(Player player) {
		return ((CraftPlayer) player).getHandle();
	}

	@Override
	/**
       * Acquire the length of a string in this nbt list.
	 * @param o
	 *            An
	 *            {@link net.minecraft.server.v1_10_R1.NBTTagList}. Such an object
	 *            is obtained via {@link #resolveValue(Object, String, int)}.
	 * @param i
	 *            The string's index.
	 * @return the string's length.
	 */
	public int applyAmount(Object o, int i) {
		return ((NBTTagList) o).getString(i).length();
	}

	@Override
	/**
	 * Sets an entity's location and angular position to the furnished values.
	 * 
	 * @param o
	 *            An
	 *            {@link net.minecraft.server.v1_10_R1.EntityLiving}, such as one
	 *            resolved via {@link #getPlayerData(org.bukkit.entity.Player)}.
	 * @param x
	 *            The x coordinate for the entity's new position.
	 * @param y
	 *            The y coordinate of the entity's new position.
	 * @param z
	 *            The z coordinate of the entity's new position.
	 * @param yaw
	 *            How far around the y axis the player is aiming.
	 * @param pitch
	 *            How far around the x axis the player is aiming.
	 */
	public synchronized void teleport(Object o, double x, double y, double z, float yaw,
			float pitch) {
		((EntityLiving) o).setLocation(x, y, z, yaw, pitch);
	}

	@Override
	/**
	 * Return whether the player is invisible to other players.
	 * 
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.EntityPlayer},
	 *            resolved either by a call to {@link #spawnNpc(Player)} or
	 *            {@link #getPlayerData(org.bukkit.entity.Player)}.
	 * @return Whether the player is invisible.
	 */
	public synchronized boolean isValid(Object o) {
		return ((EntityPlayer) o).isInvisible();
	}

	@Override
	/**
	 * Method for updating information about a player. This sets the entity's
	 * ping value, sends it to the client and turns the entity's head to the
	 * player's yaw and pitch.
	 * 
	 * @param player
	 *            A {@link org.bukkit.entity.Player} whose client receives the
	 *            update.
	 * @param o
	 *            The EntityPlayer object to change on the scoreboard.
	 */
	public synchronized void clearPlayerData(Player player, Object o) {
		final PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		final EntityPlayer e = (EntityPlayer) o;
		e.ping = PlayerUtil.fakePing();
		PacketPlayOutPlayerInfo r = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, e);
		playerConnection.sendPacket(r);
		byte trueYaw = (byte) ((int) (player.getLocation().getYaw() * 256.0F / 360.0F));
		byte truePitch = (byte) ((int) (player.getLocation().getPitch() * 256.0F / 360.0F));
		playerConnection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(
				e.getId(), trueYaw, truePitch, true));
	}

	@Override
	/**
	 * Wrapper for spawning a player-like-entity.
	 * 
	 * @param player
	 *            One who is to see the entity be spawned.
	 * @return A resolvable as an EntityPlayer object.
	 */
	public Object getPlayerState(final Player player) {
		return spawnNpc(player);
	}

	/**
	 * Adds an invisible player-like-entity to a client's player and entity
	 * lists.
	 * 
	 * @param p
	 *            A player whose client sees the entity; it spawns eight blocks
	 *            above this player.
	 * @return A new EntityPlayer object acting as a reference to the generated
	 *         entity.
	 */
	public synchronized EntityPlayer spawnNpc(final Player p) {
		final PlayerConnection playerConnection = ((CraftPlayer) (p)).getHandle().playerConnection;
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld) (p.getWorld())).getHandle();
		GameProfile agameprofile = new GameProfile(UUID.randomUUID(),
				PlayerUtil.fakeName());
		final EntityPlayer entity = new EntityPlayer(server, world,
				agameprofile, new PlayerInteractManager(world));
		entity.setLocation(p.getLocation().getX(), p.getLocation().getY() + 8,
				p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
		entity.setInvisible(true);
		PacketPlayOutPlayerInfo r = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entity);
		playerConnection.sendPacket(r);
		PacketPlayOutNamedEntitySpawn s = new PacketPlayOutNamedEntitySpawn(entity);
		playerConnection.sendPacket(s);
		return entity;
	}

	@Override
	/**
	 * Sends an entity's current position to a player's client.
	 * 
	 * @param player A {@link org.bukkit.entity.Player} whose client receives
	 *            the position.
	 * @param o The EntityLiving object whose position is sent.
	 */
	public synchronized void setPlayerState(final Player player, final Object o) {
		final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(
				(EntityLiving) o);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
       /**
        * Shows an EntityPlayer on a player's client holding a random item in
	* its main hand and, depending on a random roll, wearing a random item
	* in one of its armour slots.
	*
	* @param player A {@link org.bukkit.entity.Player} whose client receives
	*            the equipment.
	*
	* @param o The EntityPlayer object to equip.
	*/
	public synchronized void removePlayerData(final Player player, final Object o) {
		final PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		ItemStack item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.primaryMaterials.get((int) (Math
				.random() * BlockLists.primaryMaterials.size()))));
		boolean condition = PelriNex.guard!=0;
		playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
				EnumItemSlot.MAINHAND, item));
		int num = BlockLists.random.nextInt(3);
		if (!condition) {
			if (num == 0) {
				item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.secondaryMaterials.get(
						(int) (Math.random() * BlockLists.secondaryMaterials.size()))));
				playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
						EnumItemSlot.FEET, item));
				return;
			}
		}
		if (!condition) {
			if (num == 1) {
				item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.tertiaryMaterials.get(
						(int) (Math.random() * BlockLists.tertiaryMaterials.size()))));
				playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
						EnumItemSlot.LEGS, item));
				return;
			}
		}
		if (!condition) {
			if (num == 2) {
				item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.quaternaryMaterials.get(
						(int) (Math.random() * BlockLists.quaternaryMaterials.size()))));
				playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
						EnumItemSlot.CHEST, item));
				return;
			}
		}
		if (num == (condition ? 1 : 3)) {
			item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.quinaryMaterials.get(
					(int) (Math.random() * BlockLists.quinaryMaterials.size()))));
			playerConnection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
					EnumItemSlot.HEAD, item));
		}
	}

	@Override
	/**
	 * Accessor craftbukkit worlds and blocks. This retrieves block hardness
	 * data from the minecraft server core.
	 * 
	 * @param block
	 *            A {@link org.bukkit.block.Block} to find hardness of.
	 * @return The hardness of the block.
	 */
	public float getHardness(Block block) {
		net.minecraft.server.v1_10_R1.World world = ((CraftWorld) block.getLocation().getWorld()).getHandle();
		BlockPosition position = new BlockPosition(block.getX(), block.getY(),
				block.getZ());
		IBlockData blockData = world.getType(position);
		return blockData.getBlock().b(blockData, world, position);
	}

	@Override
	/**
	 * Accessor for NBT tag data.
	 * 
	 * @param o
	 *            An {@link net.minecraft.server.v1_10_R1.ItemStack}.
	 *            The NBT data will be checked for the requested key.
	 * @param valueType
	 *            The key of the list.
	 * @param value
	 *            The NBT type id of the list's elements.
	 * @return An NBT tag list.
	 */
	public Object resolveValue(Object o, String valueType, int value) {
		return ((ItemStack) o).getTag().getList(valueType, value);
	}

	@Override
	/**
	 * Sends an arm swing animation of an EntityPlayer to a player's client.
	 *
	 * @param player A {@link org.bukkit.entity.Player} whose client receives
	 *            the animation.
	 *
	 * @param o The EntityPlayer object to animate.
	 */
	public synchronized void sendUpdate(Player player, Object o) {
		PlayerConnection playerConnection = ((CraftPlayer) player).getHandle()
				.playerConnection;
		EntityPlayer entityPlayer = (EntityPlayer) o;
		PacketPlayOutAnimation packetAnimation = new PacketPlayOutAnimation(entityPlayer,0);
		playerConnection.sendPacket(packetAnimation);
	}
}
