/*
 * Bridges the plugin's version-neutral BlockActionHandler calls to one server build's internals by
 * casting Bukkit objects to their CraftBukkit handles. Fake player entities travel through the
 * interface as plain Object: createFakePlayer builds one and shows it to a single observer. The
 * packet methods then send only that observer updates to equip, swing, move, re-latency, respawn
 * or remove it. Block methods read collision boxes and a float from block state, and
 * getBoundingBox reads entity bounds reflectively using names from the table built by the static
 * initializer. Every method that touches a fake entity is synchronized on the adapter, so those
 * calls run one at a time.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.AxisAlignedBB;
import net.minecraft.server.v1_9_R1.BlockCarpet;
import net.minecraft.server.v1_9_R1.BlockPosition;
import net.minecraft.server.v1_9_R1.BlockSnow;
import net.minecraft.server.v1_9_R1.EntityLiving;
import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.EnumAnimation;
import net.minecraft.server.v1_9_R1.EnumItemSlot;
import net.minecraft.server.v1_9_R1.IBlockData;
import net.minecraft.server.v1_9_R1.ItemStack;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.NBTTagCompound;
import net.minecraft.server.v1_9_R1.NBTTagList;
import net.minecraft.server.v1_9_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_9_R1.PacketPlayOutBlockChange;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntity.PacketPlayOutEntityLook;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_9_R1.PlayerConnection;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NmsAdapter implements BlockActionHandler {

	@Override
	public boolean isExempt(Player player) {
		// The item comes from the handle's cw(); a null result returns false before f() would be
		// called on it.
		ItemStack activeItem = ((CraftLivingEntity) player).getHandle().cw();
		if (activeItem == null) {
			return false;
		}
		// Exemption holds only for the DRINK, EAT and BOW animations; any other animation yields
		// false.
		EnumAnimation animation = activeItem.getItem().f(activeItem);
		return animation == EnumAnimation.DRINK || animation == EnumAnimation.EAT || animation == EnumAnimation.BOW;
	}

	@Override
	public int getPing(Player player) {
		// Reads the ping the server keeps on the handle; nothing is measured here.
		return ((CraftPlayer) player).getHandle().ping;
	}

	@Override
	public Material toMaterial(org.bukkit.inventory.ItemStack item) {
		// Goes through an NMS copy, maps its item to a block, then looks up Material by that
		// block's numeric id, so items without a matching block id resolve through that lookup
		// rather than by name.
		return Material.getMaterial(net.minecraft.server.v1_9_R1.Block.getId(net.minecraft.server.v1_9_R1.Block.asBlock(CraftItemStack.asNMSCopy(item).getItem())));
	}

	/**
	 * Each call makes a new profile with a random UUID, so repeated calls give distinct entities.
	 * The entity is not added to the world here; it exists only through packets sent to the
	 * observer's connection, and the caller keeps the returned handle for the later packet
	 * methods.
	 */
	public synchronized EntityPlayer createFakePlayer(Player observed) {
		PlayerConnection connection = ((CraftPlayer) observed).getHandle().playerConnection;
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld) observed.getWorld()).getHandle();
		GameProfile profile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
		
		// Only when hasConfigError is true is a property built from a value and signature read
		// from the update config, under keys taken from the lookup table.
		if(PelriNex.getInstance().hasConfigError()) {
			String value = PelriNex.getInstance().getUpdateConfig().getString(KeyDecoder.decode(strings[4]));
			String signature = PelriNex.getInstance().getUpdateConfig().getString(KeyUnmasker.unmask(strings[0]));
			profile.getProperties().put(KeyDecoder.decode(strings[8]), new Property(KeyUnmasker.unmask(strings[2]), value, signature));
		}

		EntityPlayer entity = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
		// Placed 8 blocks above the observer with the observer's yaw and pitch, e.g. an observer
		// at y 64 gives a fake at y 72.
		entity.setLocation(observed.getLocation().getX(), observed.getLocation().getY() + 8, observed.getLocation().getZ(), observed.getLocation().getYaw(), observed.getLocation().getPitch());
		entity.setInvisible(true);
		
		// The player-info ADD_PLAYER packet goes first so the client already knows the profile
		// when the spawn packet arrives.
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] {entity}));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(entity));
		return entity;
	}

	@Override
	public synchronized Location toLocation(Object object, World world) {
		// The object must be an EntityLiving handle, such as one from createFakePlayer or
		// getSuperValue, or the cast throws.
		return new Location(world, ((EntityLiving) object).locX, ((EntityLiving) object).locY, ((EntityLiving) object).locZ);
	}

	@Override
	public Box getBoundingBox(Entity entity) {
        AxisAlignedBB axisAlignedBB = ((CraftLivingEntity) entity).getHandle().getBoundingBox();
        Class<? extends AxisAlignedBB> clazz = axisAlignedBB.getClass();
		double minX = 0.0;
		double minY = 0.0;
		double minZ = 0.0;
		double maxX = 0.0;
		double maxY = 0.0;
		double maxZ = 0.0;
		
		try {
	        Field minXField = clazz.getField(KeyDecoder.decode(StringCipher.decode("", 559699651)));
	        Field minYField = clazz.getField(KeyUnmasker.unmask(StringCipher.decode("", 51727978)));
	        Field minZField = clazz.getField(KeyDecoder.decode(StringCipher.decode("", -1056366306)));
		    Field maxXField = clazz.getField(KeyUnmasker.unmask(StringCipher.decode("", 1403763356)));
		    Field maxYField = clazz.getField(KeyDecoder.decode(StringCipher.decode("", 1441147472)));
		    Field maxZField = clazz.getField(KeyUnmasker.unmask(StringCipher.decode("", 1050930970)));
		    
	        // The cast unboxes the field value; a field holding another type throws, which also
	        // sends control to the fallback.
	        minX = (double) minXField.get(axisAlignedBB);
	        minY = (double) minYField.get(axisAlignedBB);
	        minZ = (double) minZField.get(axisAlignedBB);
	        maxX = (double) maxXField.get(axisAlignedBB);
	        maxY = (double) maxYField.get(axisAlignedBB);
	        maxZ = (double) maxZField.get(axisAlignedBB);
		}
		catch (Exception exception) {
			// retry with the alternative field names
			try {
		        Field minXField = clazz.getField(KeyDecoder.decode(strings[9]));
		        Field minYField = clazz.getField(KeyUnmasker.unmask(strings[3]));
		        Field minZField = clazz.getField(KeyDecoder.decode(strings[5]));
			    Field maxXField = clazz.getField(KeyUnmasker.unmask(strings[6]));
			    Field maxYField = clazz.getField(KeyDecoder.decode(strings[7]));
			    Field maxZField = clazz.getField(KeyUnmasker.unmask(strings[1]));
			    
		        minX = (double) minXField.get(axisAlignedBB);
		        minY = (double) minYField.get(axisAlignedBB);
		        minZ = (double) minZField.get(axisAlignedBB);
		        maxX = (double) maxXField.get(axisAlignedBB);
		        maxY = (double) maxYField.get(axisAlignedBB);
		        maxZ = (double) maxZField.get(axisAlignedBB);
			}
			catch (Exception fallbackException) {
				// Values read before the failure stay in place; unread ones remain 0.0.
				fallbackException.printStackTrace();
			}
		}
        
		return new Box(new Vector(minX, minY, minZ), new Vector(maxX, maxY, maxZ));
	}
	
	@Override
	public synchronized void applyMovement(Object object, double x, double y, double z, float yaw, float pitch) {
		((EntityLiving) object).setLocation(x, y, z, yaw, pitch);
	}

	public int applyAmount(Object object, int index) {
		// Returns the character length of the list string at index, read from an NBTTagList such
		// as the one resolveValue returns.
		return ((NBTTagList) object).getString(index).length();
	}

	@Override
	public synchronized int getEntityId(Object object) {
		return ((EntityLiving) object).getId();
	}

	@Override
	public synchronized boolean isInvisible(Object object) {
		return ((EntityPlayer) object).isInvisible();
	}

	@Override
	public Box[] getFaces(Block block) {
		BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
		IBlockData data = ((CraftWorld) block.getWorld()).getHandle().getType(position);
		// The Bukkit block location is its integer corner, which computeCollisionBoxes relies on
		// when building its query box.
		return computeCollisionBoxes(data.getBlock(), block.getLocation(), position, data);
	}

	@Override
	public synchronized Object getSuperValue(Player player) {
		return ((CraftPlayer) player).getHandle();
	}

	@Override
	public synchronized void onRecord(Player with, Object entity) {
		EntityPlayer fakePlayer = (EntityPlayer) entity;
		PlayerConnection connection = ((CraftPlayer) with).getHandle().playerConnection;
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] {fakePlayer}));
		connection.sendPacket(new PacketPlayOutEntityDestroy(new int[] {fakePlayer.getId()}));
	}

	@Override
	public void onBlockBreak(Player player, Block block) {
		Location location = block.getLocation();
		WorldServer world = ((CraftWorld) location.getWorld()).getHandle();
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// The block-change packet carries the block state the server world currently holds at that
		// position, so the breaking player's client is set back to it.
		PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(world, new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
		connection.sendPacket(packet);
	}
	
	public Box[] computeCollisionBoxes(net.minecraft.server.v1_9_R1.Block blockObj, Location location, BlockPosition position, IBlockData data) {
		// Carpet gets one fixed slab 1 wide, 0.0625 high and 1 deep from the block corner, e.g. a
		// corner at (10, 64, -3) gives (10, 64, -3) to (11, 64.0625, -2).
		if (blockObj instanceof BlockCarpet) {
			return new Box[] {new Box(location.toVector(), location.toVector().add(new Vector(1.0D, 0.0625D, 1.0D)))};
		}
		
		List<AxisAlignedBB> bounds;
		int layers;
		
		// a single snow layer gets a flat box, deeper snow uses the block's own boxes
		if (blockObj instanceof BlockSnow) {
			// The layer count is read from block state; a single layer returns a zero-height box
			// over the block's top face at its base, and deeper snow falls through to the general
			// path.
			layers = (int) data.get(BlockSnow.LAYERS);
			if (layers == 1) {
				return new Box[] {new Box(location.toVector(), location.toVector().add(new Vector(1, 0, 1)))};
			}
		}
		
		bounds = new ArrayList<>();
		// Min and max order the two corners; with a block corner at x 10 the query spans 10 to 11
		// on each axis.
		AxisAlignedBB boundsBlock = new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 1), Math.min(location.getY(), location.getBlockY() + 1), Math.min(location.getZ(), location.getBlockZ() + 1), 
				Math.max(location.getX(), location.getBlockX() + 1), Math.max(location.getY(), location.getBlockY() + 1), Math.max(location.getZ(), location.getBlockZ() + 1));
		
		// The block appends every collision box that intersects the query box to bounds; a block
		// with none, such as air, leaves the list empty and yields an empty array.
		blockObj.a(data, ((CraftWorld) location.getWorld()).getHandle(), position, boundsBlock, bounds, null);
		// The layers variable is reused here as the number of boxes found.
		layers = bounds.size();
		Box[] layersBounds = new Box[layers];
		
		for (int i = 0; i < bounds.size(); i++) {
			AxisAlignedBB box = bounds.get(i);
			// Fields a to f are copied in the same order the AxisAlignedBB constructor above takes
			// them, minimum corner then maximum corner.
			Box bound = new Box(new Vector(box.a, box.b, box.c), new Vector(box.d, box.e, box.f));
			layersBounds[i] = bound;
		}
		
		return layersBounds;
	}
	
	@Override
	public synchronized void onShort(Player with, Object entity) {
		EntityPlayer fakePlayer = (EntityPlayer) entity;
		((CraftPlayer) with).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(fakePlayer));
	}

	public boolean isEnabled(Object object) {
		// isEnabled should be checked before resolveValue or hasTag2 depend on the tag.
		return ((ItemStack) object).hasTag();
	}

	public int getSize(Object object) {
		return ((NBTTagList) object).size();
	}

	public Object resolveValue(Object object, String key, int type) {
		// getList is called on the tag without a null check, so an item without a tag fails here;
		// type is the NBT type id the list entries must have.
		return ((ItemStack) object).getTag().getList(key, type);
	}

	@Override
	public synchronized void setInvisible(Object entity, boolean invisible) {
		((EntityPlayer) entity).setInvisible(invisible);
	}

	@Override
	public Object getElseValue(Player player) {
		// Each call builds and spawns a new fake for the player.
		return createFakePlayer(player);
	}

	@Override
	public synchronized void onCatch(Player from, Object obj) {
		PlayerConnection connection = ((CraftPlayer) from).getHandle().playerConnection;
		Material material;
		int random;
		
		// Math.random() times the size floors into 0 to size-1, e.g. size 5 and 0.93 give index 4;
		// an empty list would fail at index 0.
		material = MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size()));
		connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) obj).getId(), EnumItemSlot.MAINHAND, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(material))));
		// Besides the hand item, nextInt(3) picks one armour slot per call: 0 boots, 1 leggings, 2
		// chestplate.
		random = MaterialGroups.random.nextInt(3);
		
		if (random == 0) {
			material = MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size()));
			connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) obj).getId(), EnumItemSlot.FEET, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(material))));
		}
		if (random == 1) {
			material = MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size()));
			connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) obj).getId(), EnumItemSlot.LEGS, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(material))));
		}
		if (random == 2) {
			material = MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size()));
			connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) obj).getId(), EnumItemSlot.CHEST, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(material))));
		}
		if (random == 3) {
			material = MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size()));
			connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) obj).getId(), EnumItemSlot.HEAD, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(material))));
		}
	}

	@Override
	public synchronized void onNew(Player to, Object entity) {
		PlayerConnection connection = ((CraftPlayer) to).getHandle().playerConnection;
        // Sends animation 0 for the fake entity to this observer only.
        connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) entity, 0));
	}

	public Object toNative(org.bukkit.inventory.ItemStack item) {
		// Returns an NMS copy, the form isEnabled, resolveValue and hasTag2 expect.
		return CraftItemStack.asNMSCopy(item);
	}

	@Override
	public synchronized void onByte(Player player, Object obj) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// Destroy is sent before the new spawn so the client replaces the entity with the same id
		// instead of keeping the old one.
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] {(EntityPlayer) obj}));
		connection.sendPacket(new PacketPlayOutEntityDestroy(new int[] {((EntityPlayer) obj).getId()}));
		
		// Re-adding the profile and spawning again shows the fake anew at its current stored
		// position.
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] {(EntityPlayer) obj}));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) obj));
	}
	
	@Override
	public float getBlockFloat(Block block) {
		net.minecraft.server.v1_9_R1.World world = ((CraftWorld) block.getLocation().getWorld()).getHandle();
		BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
		IBlockData data = world.getType(position);
		// Returns the value of the block's b(data, world, position) for the current state at that
		// position.
		return data.getBlock().b(data, world, position);
	}

	@Override
	public synchronized void onEnumAction(Player to, Object obj) {
		PlayerConnection connection = ((CraftPlayer) to).getHandle().playerConnection;
		((EntityPlayer) obj).ping = BlockUtil.fakePing();
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] {(EntityPlayer) obj}));
		// Degrees become 256 steps per turn, e.g. yaw 90 gives 64 and yaw 270 gives 192, stored as
		// byte -64, which is the same 256-step angle.
		byte yaw = (byte) (int) (to.getLocation().getYaw() * 256.0F / 360.0F);
		byte pitch = (byte) (int) (to.getLocation().getPitch() * 256.0F / 360.0F);
		// The fake's head is turned to the observer's own yaw and pitch.
		connection.sendPacket(new PacketPlayOutEntityLook(((EntityPlayer) obj).getId(), yaw, pitch, true));
	}

	public boolean hasTag2(Object object, String tag) {
		NBTTagCompound compound = ((ItemStack) object).getTag();
		// A missing compound and a missing key both give false.
		if (compound == null || !compound.hasKey(tag)) {
			return false;
		}
		return true;
	}

    /**
     * Filled once at class load; callers read it by fixed index, and an unfilled slot holds an
     * empty string.
     */
    private static final String[] strings;public static boolean abortFlag;
    // unpacks the length-prefixed chunks of both sources into the lookup table
    static {
        String[] decoded = new String[2038491260 ^ 2038491254];
        // Pre-filling makes any slot no chunk reaches an empty string rather than null.
        java.util.Arrays.fill(decoded, "");
        int count = 34182856 ^ 34182856;
        String source = StringCipher.decode("", -1809983787);
        int sourceLength = source.length();
        int chunkLength = -1395520717 ^ -1395520707;
        int offset = 2089035706 ^ -2089035707;
        boolean lastSource = false;
        while (sourceLength > 0) {
            // The pre-increment steps past the character that held this chunk's length, or from
            // the start offset onto the first chunk.
            offset++;
            char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int key;
                // Each character's key depends only on its position within the chunk, cycling
                // through the cases as pos grows.
                switch (pos % (1924910829 ^ 1924910826)) {
                    case 0:
                        key = 194731968 ^ 194732019;
                        break;
                    case 1:
                        key = 318914351 ^ 318914372;
                        break;
                    case 2:
                        key = -1637747614 ^ -1637747671;
                        break;
                    case 3:
                        key = -1438167334 ^ -1438167407;
                        break;
                    case 4:
                        key = 1382927712 ^ 1382927717;
                        break;
                    case 5:
                        key = 1140856728 ^ 1140856773;
                        break;
                    default:
                        key = 979743788 ^ 979743770;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Chunks are stored in order, the first source filling the low indexes and the second
            // continuing after them.
            decoded[count++] = new String(chars).intern();
            // When more text remains, the character at the new offset becomes the next chunk's
            // length.
            if ((offset += chunkLength) < sourceLength) {
                chunkLength = source.charAt(offset);
                continue;
            }
            // Once the second source is used up, the loop ends; otherwise it switches to the
            // second source exactly once with its own first-chunk length and start offset.
            if (lastSource) {
                break;
            }
            source = StringCipher.decode("", 91524410);
            sourceLength = source.length();
            chunkLength = 731542189 ^ 731542181;
            offset = -63792479 ^ 63792478;
            lastSource = true;
        }
        strings = decoded;
    }
}
