/*
 * Bridges the plugin to the server's native 1.9_R2 classes through VersionAdapter, so callers hold
 * plain Object handles and each method casts them back. getPlayerState creates an invisible fake
 * player eight blocks above a viewer and sends it to that viewer's connection alone. The
 * EntityPlayer it returns is the handle later passed to teleport, setPlayerState,
 * removePlayerData, clearPlayerData, refreshPlayer and applyEffect to move, dress, turn, respawn
 * or remove it. Other methods read item NBT, block hardness, block collision boxes and entity
 * bounds into Bounds. A ten-entry string table, unpacked once at class load, supplies config keys
 * and reflective field names.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.AxisAlignedBB;
import net.minecraft.server.v1_9_R2.BlockCarpet;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.BlockSnow;
import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.NBTTagList;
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
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@SuppressWarnings("unchecked")
public class NmsPacketAdapter2 implements VersionAdapter {
    public static boolean halted;

    @Override
    public Object getPlayerState(Player player) {
        // The NPC spawned here is the state object; callers keep it and pass it back as o to the
        // other NPC methods.
        return spawnNpc(player);
    }

    /**
     * Removes the NPC for this viewer only: the tab-list entry goes first, then the entity is
     * destroyed by its id. The server-side EntityPlayer is not touched, so refreshPlayer can show
     * the same handle again.
     */
    @Override
    public synchronized void applyEffect(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
                new EntityPlayer[] { (EntityPlayer) o }));
        conn.sendPacket(new PacketPlayOutEntityDestroy(new int[] { ((EntityPlayer) o).getId() }));
    }

    /**
     * Plays animation id 0 on the NPC for this viewer; o must be the EntityPlayer from spawnNpc,
     * or the cast throws.
     */
    @Override
    public synchronized void sendUpdate(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        conn.sendPacket(new PacketPlayOutAnimation((EntityPlayer) o, 0x0));
    }

    /**
     * Same removal as applyEffect, then the entry and entity are sent again, so the client
     * rebuilds the NPC from its current profile, location and flags.
     */
    @Override
    public synchronized void refreshPlayer(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
                new EntityPlayer[] { (EntityPlayer) o }));
        conn.sendPacket(new PacketPlayOutEntityDestroy(new int[] { ((EntityPlayer) o).getId() }));
        conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
                new EntityPlayer[] { (EntityPlayer) o }));
        conn.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) o));
    }

    public synchronized EntityPlayer spawnNpc(Player player) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
        // A random UUID on each call makes every spawn a new profile, even when PlayerUtil returns
        // the same name twice.
        GameProfile npcProfile = new GameProfile(UUID.randomUUID(), PlayerUtil.getNpcName());
        // When enabled, the property value and signature come from the update config under the
        // keys in strings[5] and strings[3], and the property is stored under strings[7] with the
        // name from strings[9].
        if (PelriNex.getInstance().isProfilePropertyEnabled()) {
            YamlConfigFile updateConfig = PelriNex.getInstance().getUpdateConfig();
            String value = updateConfig.getString(PelriNexMenus.decryptString(strings[0x5]));
            String signature = PelriNex.getInstance().getUpdateConfig().getString(LinearTransform.decrypt(strings[0x3]));
            npcProfile.getProperties().put(PelriNexMenus.decryptString(strings[0x7]), new Property(LinearTransform.decrypt(strings[0x9]), value, signature));
        }
        EntityPlayer npc = new EntityPlayer(nmsServer, nmsWorld, npcProfile, new PlayerInteractManager(nmsWorld));
        // Placed eight blocks above the viewer with the viewer's own yaw and pitch; a viewer at
        // y=64 gets an NPC at y=72.
        npc.setLocation(player.getLocation().getX(), player.getLocation().getY() + 0x8, player.getLocation().getZ(),
                player.getLocation().getYaw(), player.getLocation().getPitch());
        // This flag is what isValid later reports, until setActive changes it.
        npc.setInvisible(true);
        // The info entry goes before the spawn packet, and both go only on this viewer's
        // connection.
        conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
                new EntityPlayer[] { npc }));
        conn.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
        return npc;
    }

    /**
     * Sends one player a block change for this position, built from the server-side world handle,
     * so that client is given the server's view of the block.
     */
    @Override
    public void handleBlockBreak(Player player, Block block) {
        Location location = block.getLocation();
        PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(((CraftWorld) location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        conn.sendPacket(packet);
    }

    /**
     * Passes the live block data at the position, not a Material lookup, into b together with the
     * world and position.
     */
    @Override
    public float getHardness(Block block) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld) block.getLocation()
                .getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData blockData = world.getType(pos);
        return blockData.getBlock().b(blockData, world, pos);
    }

    /**
     * Accepts any EntityLiving handle, including the real player handle from getPlayerData2.
     */
    @Override
    public synchronized int getId2(Object o) {
        return ((EntityLiving) o).getId();
    }

    /**
     * True when the native stack carries an NBT tag at all.
     */
    @Override
    public boolean isEnabled(Object o) {
        return ((ItemStack) o).hasTag();
    }

    /**
     * Produces the native stack that isEnabled, hasTag2 and resolveValue expect as o.
     */
    @Override
    public Object toNative(org.bukkit.inventory.ItemStack stack) {
        return CraftItemStack.asNMSCopy(stack);
    }

    /**
     * A stack with no tag answers false instead of throwing.
     */
    @Override
    public boolean hasTag2(Object o, String key) {
        NBTTagCompound tag = ((ItemStack) o).getTag();
        if (tag == null) return false;
        return tag.hasKey(key);
    }

    @Override
    public int getSize(Object o) {
        return ((NBTTagList) o).size();
    }

    /**
     * Has no null check, so o must have a tag; check isEnabled or hasTag2 first. type is the NBT
     * element type id for getList, and the list returned is what getSize and applyAmount take.
     */
    @Override
    public Object resolveValue(Object o, String key, int type) {
        return ((ItemStack) o).getTag().getList(key, type);
    }

    /**
     * Returns the length of the string at index count; an entry "abc" at index 2 with count 2
     * gives 3.
     */
    @Override
    public int applyAmount(Object o, int count) {
        return ((NBTTagList) o).getString(count).length();
    }

    /**
     * Copies only coordinates; the Location gets zero yaw and pitch.
     */
    @Override
    public synchronized Location resolveLocation(Object o, World world) {
        return new Location(world, ((EntityLiving) o).locX, ((EntityLiving) o).locY, ((EntityLiving) o).locZ);
    }

    /**
     * Passing true makes the entity invisible, and isValid then reports true.
     */
    @Override
    public synchronized void setActive(Object o, boolean active) {
        ((EntityPlayer) o).setInvisible(active);
    }

    /**
     * Moves the entity on the server side only and sends nothing; follow with setPlayerState for a
     * viewer to see the move.
     */
    @Override
    public synchronized void teleport(Object o, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving) o).setLocation(x, y, z, yaw, pitch);
    }

    @Override
    public synchronized boolean isValid(Object o) {
        return ((EntityPlayer) o).isInvisible();
    }

    /**
     * Reads the live block data and hands it, with the block's corner location, to
     * getThinLayerBoxes.
     */
    @Override
    public Bounds[] getDropsFor(Block block) {
        BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData ibd = ((CraftWorld) block.getWorld()).getHandle().getType(blockPosition);
        net.minecraft.server.v1_9_R2.Block nmsBlock = ibd.getBlock();
        return getThinLayerBoxes(nmsBlock, block.getLocation(), blockPosition, ibd);
    }

    /**
     * Reads six double fields of the bounding box by reflection, the first three into the first
     * Vector and the rest into the second. If any lookup or read in the first name set throws, the
     * whole set is retried with table entries 1, 0, 2, 6, 8 and 4. If that also throws, the trace
     * is printed and each coordinate keeps the last value read, or 0.
     */
    @Override
    public Bounds getEntityData(Entity entity) {
        AxisAlignedBB box = ((CraftLivingEntity) entity).getHandle().getBoundingBox();
        double ax = 0x0, ay = 0x0, az = 0x0, bx = 0x0, by = 0x0, bz = 0x0;
        Class<?> c = box.getClass();
        try {
            Field da = c.getField(PelriNexMenus.decryptString(StringCipher.decode("", 1527113086)));
            Field db = c.getField(LinearTransform.decrypt(StringCipher.decode("", -1848338459)));
            Field dc = c.getField(PelriNexMenus.decryptString(StringCipher.decode("", 724481211)));
            Field dd = c.getField(LinearTransform.decrypt(StringCipher.decode("", -1234681284)));
            Field de = c.getField(PelriNexMenus.decryptString(StringCipher.decode("", -28714629)));
            Field df = c.getField(LinearTransform.decrypt(StringCipher.decode("", 2006964935)));
            // The (double) cast unboxes the field value; a field that is not a Double throws and
            // is caught like a missing name.
            ax = (double) da.get(box);
            ay = (double) db.get(box);
            az = (double) dc.get(box);
            bx = (double) dd.get(box);
            by = (double) de.get(box);
            bz = (double) df.get(box);
        } catch (Exception e) {
            try {
                Field da = c.getField(PelriNexMenus.decryptString(strings[0x1]));
                Field db = c.getField(LinearTransform.decrypt(strings[0x0]));
                Field dc = c.getField(PelriNexMenus.decryptString(strings[0x2]));
                Field dd = c.getField(LinearTransform.decrypt(strings[0x6]));
                Field de = c.getField(PelriNexMenus.decryptString(strings[0x8]));
                Field df = c.getField(LinearTransform.decrypt(strings[0x4]));
                ax = (double) da.get(box);
                ay = (double) db.get(box);
                az = (double) dc.get(box);
                bx = (double) dd.get(box);
                by = (double) de.get(box);
                bz = (double) df.get(box);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return new Bounds(new Vector(ax, ay, az), new Vector(bx, by, bz));
    }

    /**
     * Returns the real player's native handle; getId2 and resolveLocation accept it as an
     * EntityLiving.
     */
    @Override
    public synchronized Object getPlayerData2(Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    /**
     * Sends a teleport built from the entity's current server-side position, so the viewer sees
     * what teleport last set.
     */
    @Override
    public synchronized void setPlayerState(Player player, Object o) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) o));
    }

    /**
     * Sends the NPC a random main-hand item and one random armour piece, as packets to this viewer
     * only. (int)(Math.random() * size) is in 0..size-1, e.g. size 5 and 0.99 gives 4. Each list
     * must hold Materials and be non-empty, since an empty list makes get(0) throw.
     */
    @Override
    public synchronized void removePlayerData(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                EnumItemSlot.MAINHAND, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.primaryMaterials.get((int) (Math.random() * BlockLists.primaryMaterials.size()))))));
        // one armour slot is picked at random
        int r = BlockLists.random.nextInt(3);
        // Values 0, 1 and 2 pick feet, legs and chest, each drawn from its own list.
        if (r == 0x0) {
            conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                    EnumItemSlot.FEET, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.secondaryMaterials.get((int) (Math.random() * BlockLists.secondaryMaterials.size()))))));
        } else if (r == 0x1) {
            conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                    EnumItemSlot.LEGS, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.tertiaryMaterials.get((int) (Math.random() * BlockLists.tertiaryMaterials.size()))))));
        } else if (r == 0x2) {
            conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                    EnumItemSlot.CHEST, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.quaternaryMaterials.get((int) (Math.random() * BlockLists.quaternaryMaterials.size()))))));
        } else if (r == 0x3) {
            conn.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                    EnumItemSlot.HEAD, CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack((Material) BlockLists.quinaryMaterials.get((int) (Math.random() * BlockLists.quinaryMaterials.size()))))));
        }
    }

    /**
     * Updates the NPC's shown ping, then turns it to face the same way the viewer is looking.
     */
    @Override
    public synchronized void clearPlayerData(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        ((EntityPlayer) o).ping = PlayerUtil.getNpcPing();
        conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY,
                new EntityPlayer[] { (EntityPlayer) o }));
        // Angles are sent as 256ths of a turn: yaw 90 gives 64, yaw 180 gives 128, which the byte
        // cast wraps to -128, and yaw 270 gives 192, which wraps to -64.
        byte yaw = (byte) (int) (player.getLocation().getYaw() * 256.0F / 360.0F);
        byte pitch = (byte) (int) (player.getLocation().getPitch() * 256.0F / 360.0F);
        conn.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) o).getId(),
                yaw, pitch, 0x1 != 0));
    }

    /**
     * location should be the block corner, as getDropsFor passes. Carpet gets a fixed box 0.0625
     * high, and snow with exactly one layer gets a flat box of zero height.
     */
    public Bounds[] getThinLayerBoxes(net.minecraft.server.v1_9_R2.Block type, Location location,
                                      BlockPosition pos, IBlockData blockData) {
        if (type instanceof BlockCarpet) {
            Bounds[] result = new Bounds[0x1];
            result[0x0] = new Bounds(location.toVector(),
                    location.toVector().add(new Vector(0x1, 0.0625, 0x1)));
            return result;
        }
        if (type instanceof BlockSnow && (Integer) blockData.get(BlockSnow.LAYERS) == 0x1) {
            Bounds[] result = new Bounds[0x1];
            result[0x0] = new Bounds(location.toVector(),
                    location.toVector().add(new Vector(0x1, 0x0, 0x1)));
            return result;
        }
        List<AxisAlignedBB> boxes = new ArrayList<>();
        // The query box spans from location to the next whole block on each axis; a corner at
        // (10,64,-3) gives (10,64,-3) to (11,65,-2).
        AxisAlignedBB box = new AxisAlignedBB(Math.min(location.getX(), location.getBlockX() + 0x1),
                Math.min(location.getY(), location.getBlockY() + 0x1),
                Math.min(location.getZ(), location.getBlockZ() + 0x1),
                Math.max(location.getX(), location.getBlockX() + 0x1),
                Math.max(location.getY(), location.getBlockY() + 0x1),
                Math.max(location.getZ(), location.getBlockZ() + 0x1));
        // boxes starts empty and is read back after this call; if nothing is added, the result is
        // a zero-length array.
        type.a(blockData, ((CraftWorld) location.getWorld()).getHandle(), pos, box,
                boxes, null);
        Bounds[] result = new Bounds[boxes.size()];
        for (int i = 0x0; i < boxes.size(); i++) {
            // Fields a, b, c of each entry form the first vector and d, e, f the second.
            result[i] = new Bounds(new Vector(boxes.get(i).a, boxes.get(i).b, boxes.get(i).c),
                    new Vector(boxes.get(i).d, boxes.get(i).e, boxes.get(i).f));
        }
        return result;
    }

    // XOR masks applied by character position when unpacking the string table
    private static final int[] KEYS = { 3, 61, 106, 32, 108, 116, 35 };

    /**
     * Holds ten entries, indices 0 to 9, each passed through a further decrypt step where used, as
     * config keys, profile property names and fallback field names.
     */
    private static final String[] strings;

    static {
        // The second source continues at the count the first one returned, so both together must
        // yield at most ten entries.
        String[] decoded = new String[10];
        int count = unpack(StringCipher.decode("", -573657371), decoded, 0);
        unpack(StringCipher.decode("", 974242335), decoded, count);
        strings = decoded;
    }

    // The first chunk is 4 chars long; every following chunk is prefixed by a char holding its length.
    private static int unpack(String source, String[] target, int count) {
        // Each char is XORed with KEYS[j % 7], with j restarting at 0 for each chunk. The do-while
        // touches chars[0] before testing, so every chunk must hold at least one char.
        int chunkLength = 4;
        int pos = 0;
        while (true) {
            char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                chars[j] ^= KEYS[j % 7];
                j++;
            } while (j < chars.length);
            target[count++] = new String(chars).intern();
            pos += chunkLength;
            // For an 8-char source with the length char 3 at index 4, chars 0 to 3 form the first
            // chunk, 5 to 7 the second, and pos 8 ends the loop with two entries added.
            if (pos >= source.length()) {
                return count;
            }
            chunkLength = source.charAt(pos);
            pos++;
        }
    }

}
