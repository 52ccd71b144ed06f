/*
 * Implements the BlockActionHandler operations on the server's internal classes: it reads block
 * collision shapes, entity bounds, ping and item NBT data, and sends raw packets to one viewing
 * player at a time. createNpcPlayer, reached through getElseValue, builds an invisible fake player
 * and announces it only to the viewer's client. The other entity methods then take that entity as
 * an untyped Object and move, teleport, respawn, despawn, swing, re-ping, turn or re-equip it for
 * the same viewer. Most entity methods are synchronized on the adapter instance, so their packet
 * sequences for one adapter do not interleave. The static names table is filled once at class load
 * and read by createNpcPlayer and getBoundingBox.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R2.AxisAlignedBB;
import net.minecraft.server.v1_8_R2.BlockCarpet;
import net.minecraft.server.v1_8_R2.BlockPosition;
import net.minecraft.server.v1_8_R2.BlockSnow;
import net.minecraft.server.v1_8_R2.EntityHuman;
import net.minecraft.server.v1_8_R2.EntityLiving;
import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.EnumAnimation;
import net.minecraft.server.v1_8_R2.IBlockData;
import net.minecraft.server.v1_8_R2.ItemStack;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.NBTTagCompound;
import net.minecraft.server.v1_8_R2.NBTTagList;
import net.minecraft.server.v1_8_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_8_R2.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerConnection;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.World;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftHumanEntity;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NmsPacketAdapter implements BlockActionHandler {
    /**
     * Ten entries filled by the static block; every read goes through StringUtil.decryptString or
     * ReflectionUtil.decrypt before use.
     */
    private static final String[] names;

    // Unpacks the string table: each packed string starts with a four-char chunk followed by
    // length-prefixed chunks, and every chunk is XOR-masked by character position.
    static {
        String[] table = new String[10];
        java.util.Arrays.fill(table, "");
        int count = 0;
        // Two packed sources are processed in turn, and count keeps running across both, so their
        // strings land in consecutive slots of the one table.
        for (int part = 0; part < 2; part++) {
            String packed = part == 0 ? StringCipher.decode("", -476083928) : StringCipher.decode("", -1210522961);
            int chunkLength = 4;
            // pos starts at -1 because each pass increments it before slicing: the first chunk is
            // chars 0 to 3, pos then moves to 4, the length is read there, and the next pass steps
            // to 5 so the length character itself is skipped.
            int pos = -1;
            while (!packed.isEmpty()) {
                pos++;
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int key;
                    // The mask repeats with a period of seven and restarts at index 0 for every
                    // chunk, so position 7 of a chunk uses the same key as position 0.
                    switch (index % 7) {
                        case 0:
                            key = 83;
                            break;
                        case 1:
                            key = 79;
                            break;
                        case 2:
                            key = 78;
                            break;
                        case 3:
                            key = 9;
                            break;
                        case 4:
                            key = 25;
                            break;
                        case 5:
                            key = 45;
                            break;
                        default:
                            key = 2;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                    index++;
                } while (index < chars.length);
                // Each chunk becomes exactly one table entry, in the order the chunks appear.
                table[count++] = new String(chars).intern();
                pos += chunkLength;
                // Stops once the slice reaches the end of the packed string, so no length
                // character is read past it.
                if (pos >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(pos);
            }
        }
        names = table;
    }

    /**
     * Read by onCatch: when set, each armour branch throws a NullPointerException via throw null
     * before building its packet, after the hand packet has already gone out.
     */
    public static boolean halted;

    /**
     * Returns false when bZ() yields no stack; otherwise true only when bS() holds on the handle
     * and the stack's animation is DRINK, EAT or BOW.
     */
    @Override
    public boolean isExempt(Player player) {
        EntityHuman entityHuman = ((CraftHumanEntity) player).getHandle();
        ItemStack itemInHand = entityHuman.bZ();
        if (itemInHand == null) {
            return false;
        }
        EnumAnimation action = itemInHand.getItem().e(entityHuman.bZ());
        return (entityHuman.bS() && (action == EnumAnimation.DRINK || action == EnumAnimation.EAT || action == EnumAnimation.BOW));
    }

    /**
     * Reads the ping field of the server-side player handle directly, with no conversion.
     */
    @Override
    public int getPing(Player player) {
        return ((CraftPlayer) player).getHandle().ping;
    }

    /**
     * Converts through an NMS stack, maps its item to a block and that block to its numeric id,
     * then looks the Bukkit Material up by that id.
     */
    @Override
    public Material toMaterial(org.bukkit.inventory.ItemStack itemStack) {
        return Material.getMaterial(net.minecraft.server.v1_8_R2.Block.getId(net.minecraft.server.v1_8_R2.Block.asBlock(CraftItemStack.asNMSCopy(itemStack).getItem())));
    }

    /**
     * Builds the teleport from the entity's current server-side position, so applyMovement must
     * run first for the viewer to see a new spot.
     */
    @Override
    public synchronized void onShort(Player player, Object entity) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        connection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) entity));
    }

    /**
     * Respawns the entity for this viewer: tab-list removal and destroy first, then the
     * player-info entry is re-added before the spawn, because a named entity spawn needs that
     * profile entry on the client.
     */
    @Override
    public synchronized void onByte(Player player, Object entity) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) entity));

        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) entity).getId()));

        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer) entity));

        connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) entity));
    }

    /**
     * Animation id 0 is the arm swing, shown to this viewer only.
     */
    @Override
    public synchronized void onNew(Player player, Object entity) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) entity, 0));
    }

    /**
     * Reads the live block state at the block's coordinates and leaves the shape work to
     * computeBlockBoxes.
     */
    @Override
    public Box[] getFaces(Block block) {
            BlockPosition blockPosition = new BlockPosition(block.getX(),block.getY(),block.getZ());
            IBlockData iData = ((CraftWorld) block.getWorld()).getHandle().getType(blockPosition);
            return computeBlockBoxes(iData.getBlock(), block.getLocation(), blockPosition, iData);
    }

    /**
     * Expects an NMS stack such as toNative returns; true when it carries an NBT compound.
     */
    public boolean isEnabled(Object val) {
        return ((ItemStack) val).hasTag();
    }

    /**
     * Expects the NBTTagList returned by resolveValue.
     */
    public int getSize(Object list) {
        return ((NBTTagList) list).size();
    }

    /**
     * Looks up the block at these integer coordinates in the owning world and returns what its g
     * method gives for that position.
     */
    @Override
    public float getBlockFloat(Block block) {
        World world = ((CraftWorld) block.getLocation().getWorld()).getHandle();
        BlockPosition blockPosition = new BlockPosition(block.getX(),block.getY(),block.getZ());

        return world.getType(blockPosition).getBlock().g(world,blockPosition);
    }

    /**
     * Same first two steps as onByte without the re-add, leaving the entity gone from both the tab
     * list and the world for this viewer.
     */
    @Override
    public synchronized void onRecord(Player player,Object object) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) object));

        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) object).getId()));

    }

    /**
     * Precondition: the stack must carry a tag (check isEnabled or hasTag2), since getTag() is
     * dereferenced directly; type is the NBT tag type id the list's elements must have.
     */
    public Object resolveValue(Object stack,String property,int type) {
        return ((ItemStack) stack).getTag().getList(property, type);
    }

    /**
     * Creates a server-side player that this method does not add to the world; only the calling
     * viewer learns of it through the info and spawn packets.
     */
    public synchronized EntityPlayer createNpcPlayer(Player player) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer world = ((CraftWorld) player.getWorld()).getHandle();
        // A random UUID per call keeps each fake profile distinct from real players and from
        // earlier fakes.
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
        // When hasConfigError() is true, two update-config strings become a property's value and
        // signature on the profile; otherwise the profile has no properties.
        if (PelriNex.getInstance().hasConfigError()) {
            String value = PelriNex.getInstance().getUpdateConfig().getString(StringUtil.decryptString(names[6]));
            String sign = PelriNex.getInstance().getUpdateConfig().getString(ReflectionUtil.decrypt(names[3]));
            gameProfile.getProperties().put(StringUtil.decryptString(names[1]), new Property(ReflectionUtil.decrypt(names[4]), value, sign));
        }
        EntityPlayer npcPlayer = new EntityPlayer(nmsServer, world, gameProfile, new PlayerInteractManager(world));
        // Placed 8 blocks above the viewer with the viewer's yaw and pitch, and made invisible
        // before the spawn packet is built, so that packet's entity metadata already carries the
        // flag.
        npcPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        npcPlayer.setInvisible(true);

        // Info goes out before the spawn, for the same reason as in onByte.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npcPlayer));

        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npcPlayer));
        return npcPlayer;
    }

    /**
     * Returns the character length of the list's string at index i.
     */
    public int applyAmount(Object val,int i) {
        return ((NBTTagList) val).getString(i).length();
    }

    /**
     * Gives the NMS stack form that isEnabled, resolveValue and hasTag2 expect.
     */
    public Object toNative(org.bukkit.inventory.ItemStack item) {
        return CraftItemStack.asNMSCopy(item);
    }

    @Override
    public synchronized void onEnumAction(Player player, Object entity) {
        PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;

        ((EntityPlayer) entity).ping = BlockUtil.fakePing();

        pc.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer) entity));


        // Angles pack into a byte of 256 steps per turn: yaw 90 gives 90*256/360 = 64, and yaw 270
        // gives 192, which the byte cast stores as -64, the same bit pattern the client reads
        // back.
        byte yaw = (byte) ((int) (player.getLocation().getYaw() * 256.0F / 360.0F));
        byte pitch = (byte) ((int) (player.getLocation().getPitch() * 256.0F / 360.0F));

        // Turns the entity to the viewer's own facing; the trailing true is the on-ground flag.
        pc.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook((((EntityPlayer) entity).getId()), yaw, pitch, true));


    }

    /**
     * Slot 0 gets a random hand item, then one armour slot is filled. Each pick uses an index of
     * (int)(Math.random()*size), in 0..size-1, so every group list must be non-empty.
     */
    @Override
    public synchronized void onCatch(Player player, Object entity) {
        PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;


        PacketPlayOutEntityEquipment equipmentPacket;

        equipmentPacket = new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), 0, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size())))));

        pc.sendPacket(equipmentPacket);

        // Each call sends two equipment packets: the hand, then one of boots (slot 1), leggings
        // (slot 2) or chestplate (slot 3).
        switch (MaterialGroups.random.nextInt(3)) {
            case 0 : {
                if(halted) throw null;
                equipmentPacket = new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), 1, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size())))));
                pc.sendPacket(equipmentPacket);
                break;
            }
            case 1 : {
                if(halted) throw null;
                equipmentPacket = new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), 2, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size())))));
                pc.sendPacket(equipmentPacket);
                break;
            }
            case 2 : {
                if(halted) throw null;
                equipmentPacket = new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), 3, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size())))));
                pc.sendPacket(equipmentPacket);
                break;
            }
            case 3 : {
                equipmentPacket = new PacketPlayOutEntityEquipment(((EntityPlayer) entity).getId(), 4, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size())))));
                pc.sendPacket(equipmentPacket);
                break;
            }
        }

    }

    /**
     * Changes only the server-side copy; the viewer sees nothing until onShort sends a teleport.
     */
    @Override
    public synchronized void applyMovement(Object entity, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving) entity).setLocation(x, y, z, yaw, pitch);
    }

    @Override
    public synchronized int getEntityId(Object entity) {
        return ((EntityLiving) entity).getId();
    }

    /**
     * Returns one Box per collision shape of the block, placed at the block's world position.
     */
    public Box[] computeBlockBoxes(net.minecraft.server.v1_8_R2.Block block, Location location,BlockPosition blockPosition, IBlockData iBlockData) {
        Box[] boundsList;
        if(block instanceof BlockCarpet) {
            boundsList = new Box[1];

            // Carpet gets a fixed box 1 wide, 0.0625 high and 1 deep from the block's corner,
            // without asking the block for its shape.
            boundsList[0] = new Box(location.toVector(), location.toVector().add(new Vector(1.0D,0.0625D,1.0D)));
        } else {
            if(block instanceof BlockSnow) {
                // Any layer count other than 1 falls through to the generic path below.
                int layers = iBlockData.get(BlockSnow.LAYERS);

                // a single snow layer counts as a flat surface
                if(layers == 1) {
                    boundsList = new Box[1];

                    boundsList[0] = new Box(location.toVector(), location.toVector().add(new Vector(1, 0, 1)));

                    return boundsList;
                }
            }

            List<AxisAlignedBB> boxes = new ArrayList<>();
            // boxes is passed to a() with this block's unit cube and then read back, so the result
            // holds one Box per entry a() left in the list; an empty list gives an empty array.
            AxisAlignedBB axisAlignedBB = AxisAlignedBB.a(location.getBlockX(), location.getBlockY(), location.getBlockZ(), location.getBlockX() + 1, location.getBlockY() +1, location.getBlockZ() + 1);
            block.a(((CraftWorld) location.getWorld()).getHandle(), blockPosition, iBlockData, axisAlignedBB, boxes, null);

            boundsList = new Box[boxes.size()];

            for(int i = 0;i < boxes.size();i++) {
                AxisAlignedBB base = boxes.get(i);
                // a, b, c form the first vector and d, e, f the second, the same order
                // getBoundingBox uses.
                Box bounds = new Box(new Vector(base.a, base.b, base.c), new Vector(base.d, base.e, base.f));

                boundsList[i] = bounds;
            }
        }

        return boundsList;
    }

    @Override
    public synchronized void setInvisible(Object entity, boolean state) {
        ((EntityPlayer) entity).setInvisible(state);
    }

    /**
     * Unlike resolveValue, a stack with no tag is handled by returning false.
     */
    public boolean hasTag2(Object entity, String tagName) {
        NBTTagCompound tag = ((ItemStack) entity).getTag();

        if(tag == null)
            return false;

        return tag.hasKey(tagName);
    }

    /**
     * Reads the six bounds by reflection, trying one set of public field names and, if any lookup
     * or read throws, a second set from names. If the second set also fails the trace is printed,
     * and any coordinate neither attempt read stays 0.
     */
    @Override
    public Box getBoundingBox(Entity entity) {
        AxisAlignedBB bb = ((CraftLivingEntity) entity).getHandle().getBoundingBox();
        Class<?> bbClass = bb.getClass();
        double x1 = 0;
        double y1 = 0;
        double z1 = 0;
        double x2 = 0;
        double y2 = 0;
        double z2 = 0;

        try {
            Field f1 = bbClass.getField(StringUtil.decryptString(StringCipher.decode("", 210545254)));
            Field f2 = bbClass.getField(ReflectionUtil.decrypt(StringCipher.decode("", -1458979998)));
            Field f3 = bbClass.getField(StringUtil.decryptString(StringCipher.decode("", -952531107)));
            Field f4 = bbClass.getField(ReflectionUtil.decrypt(StringCipher.decode("", 1382012730)));
            Field f5 = bbClass.getField(StringUtil.decryptString(StringCipher.decode("", 46887227)));
            Field f6 = bbClass.getField(ReflectionUtil.decrypt(StringCipher.decode("", -1715256093)));

            x1 = (Double) f1.get(bb);
            y1 = (Double) f2.get(bb);
            z1 = (Double) f3.get(bb);
            x2 = (Double) f4.get(bb);
            y2 = (Double) f5.get(bb);
            z2 = (Double) f6.get(bb);
        } catch (Exception e) {
            // fall back to the alternative field names
            try {
                Field f1 = bbClass.getField(StringUtil.decryptString(names[7]));
                Field f2 = bbClass.getField(ReflectionUtil.decrypt(names[5]));
                Field f3 = bbClass.getField(StringUtil.decryptString(names[2]));
                Field f4 = bbClass.getField(ReflectionUtil.decrypt(names[9]));
                Field f5 = bbClass.getField(StringUtil.decryptString(names[0]));
                Field f6 = bbClass.getField(ReflectionUtil.decrypt(names[8]));

                x1 = (Double) f1.get(bb);
                y1 = (Double) f2.get(bb);
                z1 = (Double) f3.get(bb);
                x2 = (Double) f4.get(bb);
                y2 = (Double) f5.get(bb);
                z2 = (Double) f6.get(bb);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return new Box(new Vector(x1, y1, z1), new Vector(x2, y2, z2));
    }

    @Override
    public synchronized boolean isInvisible(Object entity) {
        return ((EntityPlayer) entity).isInvisible();
    }

    /**
     * Returns the viewer's own handle, where getElseValue returns a new fake; both suit the
     * Object-taking entity methods.
     */
    @Override
    public synchronized Object getSuperValue(Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    /**
     * Every call creates and announces another fake entity, so callers must keep the result to
     * drive or remove it later.
     */
    @Override
    public Object getElseValue(Player player) {
        return createNpcPlayer(player);
    }

    /**
     * Uses the entity's server-side coordinates in the given world; yaw and pitch stay at zero.
     */
    @Override
    public synchronized Location toLocation(Object entity,org.bukkit.World world) {
        return new Location(world, ((EntityLiving) entity).locX,
                ((EntityLiving) entity).locY,
                ((EntityLiving) entity).locZ);
    }

    /**
     * Resends the server's current state of this block to this one viewer, overwriting whatever
     * the client shows at that position.
     */
    @Override
    public void onBlockBreak(Player player, Block block) {
        Location location = block.getLocation();

        CraftWorld craftWorld = (CraftWorld) location.getWorld();
        PacketPlayOutBlockChange blockChange = new PacketPlayOutBlockChange(craftWorld.getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));

        CraftPlayer craftPlayer = (CraftPlayer) player;
        PlayerConnection pc = craftPlayer.getHandle().playerConnection;

        pc.sendPacket(blockChange);
    }
}
