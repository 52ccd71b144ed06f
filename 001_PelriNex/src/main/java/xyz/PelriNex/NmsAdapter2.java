/*
 * Wraps server internals behind VersionAdapter so callers can pass opaque Object handles (NMS item
 * stacks, NBT lists, EntityPlayer instances) and get Bukkit types back. The packet methods build
 * an invisible EntityPlayer and send it only to one recipient's connection. Once spawned by
 * buildFakePlayer, that entity is moved, turned, equipped, animated, removed or respawned by
 * sending further packets to that same recipient. Other methods read NBT data, bounding boxes and
 * block shapes. Most entity methods are synchronized on the adapter instance, so they exclude each
 * other but not the unsynchronized ones.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.AxisAlignedBB;
import net.minecraft.server.v1_13_R2.BlockCarpet;
import net.minecraft.server.v1_13_R2.BlockPosition;
import net.minecraft.server.v1_13_R2.BlockSnow;
import net.minecraft.server.v1_13_R2.EntityLiving;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.EnumItemSlot;
import net.minecraft.server.v1_13_R2.IBlockData;
import net.minecraft.server.v1_13_R2.ItemStack;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.NBTTagCompound;
import net.minecraft.server.v1_13_R2.NBTTagList;
import net.minecraft.server.v1_13_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_13_R2.PacketPlayOutBlockChange;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_13_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_13_R2.PlayerConnection;
import net.minecraft.server.v1_13_R2.PlayerInteractManager;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NmsAdapter2 implements VersionAdapter {

	public static boolean tamperFlag=false;

	/**
	 * Filled once by the static initializer; only indices 0 to 9 are read, matching the 10 slots
	 * allocated there.
	 */
	private static final String[] strings;

	// unpacks the string table: XOR-masked, length-prefixed entries spread over two packed strings
	static {
		String[] decoded = new String[10];
		int count = 0;
		// The first packed string has its first segment length fixed at 14; every later segment
		// length is read as the char just before that segment.
		String packed = StringDecoder.decode("", -1540194399);
		int packedLength = packed.length();
		int segmentLength = 14;
		int offset = -1;
		boolean lastPart = false;
		while (true) {
			// Offset starts at -1 so this increment reaches 0 for the first segment; on later
			// passes it steps past the length char that ended the previous pass.
			offset++;
			char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			int pos = 0;
			do {
				int key;
				// The mask cycles every 7 chars by position within the segment, restarting at
				// position 0 for each segment.
				switch (pos % 7) {
					case 0:
						key = 118;
						break;
					case 1:
						key = 11;
						break;
					case 2:
						key = 100;
						break;
					case 3:
						key = 127;
						break;
					case 4:
						key = 46;
						break;
					case 5:
						key = 90;
						break;
					default:
						key = 57;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += segmentLength;
			// If more data follows, the char at the current offset is the next segment length.
			// Otherwise the loop switches to the second packed string once, starting it with a
			// fixed length of 4, and stops at that string's end.
			if (offset < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = StringDecoder.decode("", 765011564);
			packedLength = packed.length();
			segmentLength = 4;
			offset = -1;
			lastPart = true;
		}
		strings = decoded;
	}

	@Override
	public int applyAmount(Object par1, int par2){
		// Returns the length of the string stored at index par2 of the NBT list passed as par1.
		NBTTagList tagData = (NBTTagList) par1;
		return tagData.getString(par2).length();
	}

	@Override
	public synchronized void applyEffect(Player par1, Object par2){
		PlayerConnection packets = ((CraftPlayer) par1).getHandle().playerConnection;

		// Drops the entity from the recipient's player list first, then destroys it by id, so only
		// that recipient's client loses it.
		PacketPlayOutPlayerInfo fakeUserRemoval = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, ((EntityPlayer) par2));

		packets.sendPacket(fakeUserRemoval);

		PacketPlayOutEntityDestroy fakeUserHider = new PacketPlayOutEntityDestroy(((EntityPlayer) par2).getId());

		packets.sendPacket(fakeUserHider);


	}

	@Override
	public synchronized void removePlayerData(Player par1, Object par2){
		PlayerConnection packets = ((CraftPlayer) par1).getHandle().playerConnection;
		org.bukkit.inventory.ItemStack itemStack;
		// (int)(Math.random()*size) yields an index in 0..size-1; an empty list would make get(0)
		// throw IndexOutOfBoundsException.
		itemStack=new org.bukkit.inventory.ItemStack((Material) BlockLists.primaryMaterials.get((int)(Math.random()*BlockLists.primaryMaterials.size())));
		ItemStack tempMaterial = CraftItemStack.asNMSCopy(itemStack);
		// The main hand always gets a random primary material; the packet goes only to par1's
		// connection, so other clients see no change.
		packets.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) par2).getId(), EnumItemSlot.MAINHAND, tempMaterial));
		// nextInt(3) yields 0, 1 or 2, choosing exactly one armor slot (feet, legs or chest) to
		// fill with a material from the matching list.
		int random= BlockLists.random.nextInt(3);
		if(random==0){
			if(tamperFlag)throw null;
			if(tamperFlag)throw null;
			itemStack=new org.bukkit.inventory.ItemStack((Material) BlockLists.secondaryMaterials.get((int)(Math.random()*BlockLists.secondaryMaterials.size())));
			if(tamperFlag)throw null;
			tempMaterial = CraftItemStack.asNMSCopy(itemStack);
			packets.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) par2).getId(), EnumItemSlot.FEET, tempMaterial));
		}else if(random==1){
			if(tamperFlag)throw null;
			if(tamperFlag)throw null;
			itemStack=new org.bukkit.inventory.ItemStack((Material) BlockLists.tertiaryMaterials.get((int)(Math.random()*BlockLists.tertiaryMaterials.size())));
			if(tamperFlag)throw null;
			tempMaterial = CraftItemStack.asNMSCopy(itemStack);
			packets.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) par2).getId(), EnumItemSlot.LEGS, tempMaterial));
		}else if(random==2){
			if(tamperFlag)throw null;
			if(tamperFlag)throw null;
			itemStack=new org.bukkit.inventory.ItemStack((Material) BlockLists.quaternaryMaterials.get((int)(Math.random()*BlockLists.quaternaryMaterials.size())));
			if(tamperFlag)throw null;
			tempMaterial = CraftItemStack.asNMSCopy(itemStack);
			packets.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) par2).getId(), EnumItemSlot.CHEST, tempMaterial));
		}else if(random==3){
			itemStack=new org.bukkit.inventory.ItemStack((Material) BlockLists.quinaryMaterials.get((int)(Math.random()*BlockLists.quinaryMaterials.size())));
			tempMaterial = CraftItemStack.asNMSCopy(itemStack);
			packets.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) par2).getId(), EnumItemSlot.HEAD, tempMaterial));
		}


	}

	@Override
	public boolean hasTag2(Object par1, String par2){
		NBTTagCompound tag;
		tag=((ItemStack) par1).getTag();
		// Item stacks without a tag report false instead of calling hasKey on null.
		if(tag==null){
			return false;
		}
		if(tamperFlag)throw null;
		return tag.hasKey(par2);
	}

	@Override
	public boolean isEnabled(Object par1){
		return ((ItemStack) par1).hasTag();
	}

	@Override
	public synchronized int getId2(Object par1){
		return ((EntityLiving)par1).getId();
	}

	@Override
	public float getHardness(Block par1){
		net.minecraft.server.v1_13_R2.World world=((CraftWorld)par1.getLocation().getWorld()).getHandle();
		BlockPosition block=new BlockPosition(par1.getX(),par1.getY(),par1.getZ());
		IBlockData data= world.getType(block);
		// Resolves the NMS world and position of the Bukkit block and returns the float that the
		// block's a(...) gives for its current state there.
		return ((net.minecraft.server.v1_13_R2.Block)data.getBlock()).a(data,world,block);
	}

	@Override
	public synchronized Location resolveLocation(Object par1, World par2){
		EntityLiving handle=(EntityLiving) par1;
		return new Location(par2,handle.locX,handle.locY,handle.locZ);
	}

	@Override
	public synchronized void teleport(Object par1, double par2, double par3, double par4,float par5,float par6){
		((EntityLiving)par1).setLocation(par2,par3,par4,par5,par6);
	}

	@Override
	public synchronized void sendTeleport(Player par1, Object par2){
		((CraftPlayer) par1).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) par2));
	}

	@Override
	public synchronized void clearPlayerData(Player par1, Object fakeUser){
		PlayerConnection packets = ((CraftPlayer) par1).getHandle().playerConnection;
		((EntityPlayer) fakeUser).ping=PlayerUtil.s();

		PacketPlayOutPlayerInfo fakeUserPing = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, ((EntityPlayer) fakeUser));
		packets.sendPacket(fakeUserPing);
		// Maps degrees onto the protocol's 256-step angle byte: yaw 90 gives 64, yaw 270 gives
		// 192, which the byte cast wraps to -64; pitch -45 gives -32.
		byte facing = (byte) (int)(par1.getLocation().getYaw() * 256.0F / 360.0F);
		byte pitch = (byte) (int)(par1.getLocation().getPitch() * 256.0F / 360.0F);
		// The entity is turned to the recipient's own yaw and pitch, not to any angle of its own.
		PacketPlayOutEntity.PacketPlayOutEntityLook fakeUserFacer = new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) fakeUser).getId(), facing, pitch, true);
		packets.sendPacket(fakeUserFacer);
		return;
	}

	@Override
	public Object getPlayerState(Player par1){
		return buildFakePlayer(par1);
	}
	@Override
	public synchronized Object getPlayerData(Player par1){
		EntityPlayer player=((CraftPlayer)par1).getHandle();
		return player;
	}
	@Override
	public synchronized boolean isValid(Object par1){
		// Reports whether the entity is flagged invisible.
		return ((EntityPlayer)par1).isInvisible();
	}
	@Override
	public synchronized void setActive(Object par1, boolean par2){
		((EntityPlayer)par1).setInvisible(par2);
	}


	@Override
	public synchronized void setPlayerData(Player par1, Object fakeUser){
		PlayerConnection packets = ((CraftPlayer) par1).getHandle().playerConnection;

		// Removes and destroys the entity on the recipient's client, then adds and spawns it
		// again; REMOVE must come before ADD so the resend does not collide with the old copy.
		PacketPlayOutPlayerInfo fakeUserRemoval = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, ((EntityPlayer) fakeUser));

		packets.sendPacket(fakeUserRemoval);

		PacketPlayOutEntityDestroy fakeUserHider = new PacketPlayOutEntityDestroy(((EntityPlayer) fakeUser).getId());

		packets.sendPacket(fakeUserHider);
		PacketPlayOutPlayerInfo fakeUserAdder = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, ((EntityPlayer) fakeUser));
		packets.sendPacket(fakeUserAdder);

		packets.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) fakeUser));
	}
	@Override
	public Object resolveValue(Object par1, String par2, int par3){
		// getTag() may return null for an untagged stack, so callers should check isEnabled first;
		// par3 is the NBT element type that getList filters on.
		NBTTagCompound tag=((ItemStack) par1).getTag();
		return tag.getList(par2, par3);
	}
	@Override
	public Object toNative(org.bukkit.inventory.ItemStack par1){
		return CraftItemStack.asNMSCopy(par1);
	}


	@Override
	public int getSize(Object par1){
		return ((NBTTagList) par1).size();
	}

	@Override
	public synchronized void sendUpdate(Player recipient, Object fakeUser){

		PlayerConnection packets = ((CraftPlayer) recipient).getHandle().playerConnection;

		// Animation id 0 is the main-arm swing, shown only to the recipient.
		PacketPlayOutAnimation fakeUserAnimation = new PacketPlayOutAnimation(((EntityPlayer) fakeUser), 0);

		packets.sendPacket(fakeUserAnimation);
	}

	@Override
	public Bounds getEntityData(Entity entity) {
		double minx = 0;
		double miny = 0;
		double minz = 0;
		double maxx = 0;
		double maxy = 0;
		double maxz = 0;

		// Only living entities work here; any other Entity fails the CraftLivingEntity cast with
		// ClassCastException.
		AxisAlignedBB bb = ((org.bukkit.craftbukkit.v1_13_R2.entity.CraftLivingEntity) entity).getHandle().getBoundingBox();

		Class<?> bbClass = bb.getClass();
		String[] names=strings;

		try {
			// Six public double fields are looked up by name: this first attempt uses one set of
			// names, and on any exception the catch retries with names from the static table.
			Field minXField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", -1192970085)));
			Field minYField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", -929710223)));
			Field minZField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", 1576147780)));

			Field maxXField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", -1499559359)));
			Field maxYField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", -691871848)));
			Field maxZField = bbClass.getField(PlayerState.decrypt(StringDecoder.decode("", -559096933)));

			// Each get returns a boxed value; the (double) cast unboxes it and throws
			// ClassCastException if the field is not a Double, which the catch also handles.
			minx =(double)minXField.get(bb);
			miny =(double)minYField.get(bb);
			minz =(double)minZField.get(bb);

			maxx =(double)maxXField.get(bb);
			maxy =(double)maxYField.get(bb);
			maxz =(double)maxZField.get(bb);
		} catch (Exception unused) {
			// fall back to the alternative field names
			try {
				Field minXField = bbClass.getField(PlayerState.decrypt(names[1]));
				Field minYField = bbClass.getField(PlayerState.decrypt(names[3]));
				Field minZField = bbClass.getField(PlayerState.decrypt(names[7]));

				Field maxXField = bbClass.getField(PlayerState.decrypt(names[4]));
				Field maxYField = bbClass.getField(PlayerState.decrypt(names[8]));
				Field maxZField = bbClass.getField(PlayerState.decrypt(names[9]));

				minx =(double)minXField.get(bb);
				miny =(double)minYField.get(bb);
				minz =(double)minZField.get(bb);

				maxx =(double)maxXField.get(bb);
				maxy =(double)maxYField.get(bb);
				maxz =(double)maxZField.get(bb);
			} catch (Exception r) {
				// If both lookups fail, the trace is printed and all six coordinates stay 0, so
				// the caller receives a zero-size Bounds at the origin.
				r.printStackTrace();
			}
			if(tamperFlag)throw null;
		}
		return new Bounds(new Vector(minx, miny, minz), new Vector(maxx, maxy, maxz));
	}

	@Override
	public Bounds[] getDropsFor(Block block) {
		BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
		net.minecraft.server.v1_13_R2.World world=((CraftWorld)block.getWorld()).getHandle();
		IBlockData data = world.getType(pos);
		// Passes the block's current state, location and position on to computeBlockBoxes.
		return computeBlockBoxes(data.getBlock(), block.getLocation(), pos, data);

	}

	public synchronized EntityPlayer buildFakePlayer(Player player) {

		PlayerConnection packets = ((CraftPlayer) player).getHandle().playerConnection;
		PelriNex guard = PelriNex.getInstance();
		MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
		// Each call makes a new profile with a random UUID, so repeated calls give distinct
		// entities.
		GameProfile fakeUserProfile = new GameProfile(UUID.randomUUID(), PlayerUtil.a());
		// the skin property is only attached when the config allows it
		if(guard.hasConfigError()){
			if(tamperFlag)throw null;
			guard=PelriNex.getInstance();
			String[] names=strings;
			// Value and signature are read from the update config under names from the string
			// table and stored together as one profile property.
			String value = guard.getUpdateConfig().getString(PlayerState.decrypt(names[2]));
			String signature = PelriNex.getInstance().getUpdateConfig().getString(PlayerState.decrypt(names[0]));
			fakeUserProfile.getProperties().put(PlayerState.decrypt(names[6]), new Property(PlayerState.decrypt(names[5]), value, signature));
		}

		EntityPlayer fakeUser = new EntityPlayer(nmsServer, nmsWorld,
				fakeUserProfile, new PlayerInteractManager(nmsWorld));

		// Placed 8 blocks above the player with the player's yaw and pitch, and marked invisible
		// before any packet is built, so the spawn packet already carries that flag.
		fakeUser.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8, player.getLocation().getZ(),
				player.getLocation().getYaw(), player.getLocation().getPitch());
		fakeUser.setInvisible(true);
		PacketPlayOutPlayerInfo fakeUserAdder = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, fakeUser);

		// ADD_PLAYER is sent before the spawn packet because the client needs the profile entry in
		// its player list to spawn a named player entity.
		packets.sendPacket(fakeUserAdder);

		packets.sendPacket(new PacketPlayOutNamedEntitySpawn(fakeUser));
		return fakeUser;
	}

	public Bounds[] computeBlockBoxes(net.minecraft.server.v1_13_R2.Block block, Location location, BlockPosition pos, IBlockData data) {
		// Carpets get one fixed box one block wide and 1/16 high starting at the location,
		// whatever the NMS shape says.
		if(block instanceof BlockCarpet){
			if(tamperFlag)throw null;
			Bounds[] carpetBox=new Bounds[1];
			carpetBox[0]=new Bounds(location.toVector(), location.toVector().add(new Vector(1, (float)(1f/16f), 1)));
			return carpetBox;
		}else if(block instanceof BlockSnow){
			int layers;
			if(tamperFlag)throw null;
			layers=data.get(BlockSnow.LAYERS);
			// a single snow layer is treated as a flat box
			if(layers==1){
				if(tamperFlag)throw null;
				Bounds[] ret=new Bounds[1];
				ret[0]=new Bounds(location.toVector(), location.toVector().add(new Vector(1, 0, 1)));
				return ret;
			}
		}
		List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();

		// The min and max pair the location with the far corner of its block cell; for a
		// whole-block location such as (10, 64, 5) this spans (10, 64, 5) to (11, 65, 6).
		AxisAlignedBB box = new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 1), Math.min(location.getY(), location.getBlockY() + 1),
				Math.min(location.getZ(), location.getBlockZ() + 1), Math.max(location.getX(), location.getBlockX() + 1),
				Math.max(location.getY(), location.getBlockY() + 1), Math.max(location.getZ(), location.getBlockZ() + 1));

		// The block's box is added only when box.c(...) returns true for it, so the result holds
		// zero or one Bounds.
		if (box.c(block.a(data, ((CraftWorld)location.getWorld()).getHandle(), pos).a())) {
			if(tamperFlag)throw null;
			boxes.add(block.a(data, ((CraftWorld)location.getWorld()).getHandle(), pos).a());
		}

		Bounds[] bounds = new Bounds[boxes.size()];

		for (int i = 0; i < boxes.size(); i++) {
			AxisAlignedBB cBox = boxes.get(i);
			// Fields a, b, c of the NMS box form the first corner and d, e, f the second.
			bounds[i] = new Bounds(new Vector(cBox.a, cBox.b, cBox.c), new Vector(cBox.d, cBox.e, cBox.f));
		}

		return bounds;
	}

	@Override
	public void handleBlockBreak(Player player, Block block) {
		Location location=block.getLocation();
		// Builds the block change from the server's current state at that position and sends it
		// only to this player, so their client shows the real block again.
		PacketPlayOutBlockChange blockUpdate = new PacketPlayOutBlockChange(((CraftWorld)location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(blockUpdate);
	}
}
