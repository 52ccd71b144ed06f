/*
 * Bridges a plugin's version-neutral VersionAdapter calls to the 1.12 R1 server classes: it
 * converts Bukkit items and blocks to server objects, reads NBT data, collects collision boxes and
 * reads entity bounding boxes. It also drives a fake player entity that exists for one viewer
 * only, through packets sent on that viewer's connection. getPlayerState creates and spawns that
 * entity. teleport plus setPlayerState move it, setPlayerData respawns it and applyEffect removes
 * it. clearPlayerData, removePlayerData and sendUpdate change its ping, look, equipment and
 * animation. A string table is built once at class load and read by the reflection fallback and
 * the skin lookup.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.AxisAlignedBB;
import net.minecraft.server.v1_12_R1.BlockCarpet;
import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.BlockSnow;
import net.minecraft.server.v1_12_R1.EntityLiving;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.EnumItemSlot;
import net.minecraft.server.v1_12_R1.IBlockData;
import net.minecraft.server.v1_12_R1.ItemStack;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_12_R1.PacketPlayOutBlockChange;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_12_R1.PlayerConnection;
import net.minecraft.server.v1_12_R1.PlayerInteractManager;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Methods cast their Object arguments straight to the server type they expect (EntityPlayer,
 * EntityLiving, ItemStack, NBTTagList), so callers must pass back objects of that type, such as
 * the ones this adapter returns, or a ClassCastException follows.
 */
public class NmsAdapter3 implements VersionAdapter {

    /**
     * Filled once by the static initializer and only read afterwards; getEntityData and
     * createFakePlayer pick entries by fixed index.
     */
    private static final String[] decodedStrings;
    public static boolean opaqueFlag;

    // Decodes the packed string table used by this class.
    static {
        // The table is sized before decoding starts; each decoded chunk takes the next slot
        // through ssIndex.
        String[] decoded = new String[(int) ((long) 758836813 ^ 758836807)];

        int ssIndex = (int) ((long) 978698465 ^ 978698465);
        String source = StringCipher.decode("", -1711011516);
        int sourceLength = source.length();
        // The first chunk uses this fixed length; every later chunk is preceded by one char
        // holding its length, which is read at the end of the loop.
        int chunkLength = (int) ((long) -1299249298 ^ -1299249302);
        // This is -1, a number XORed with its bitwise complement, so the pre-increment at the top
        // of the loop starts the first chunk at index 0.
        int sourcePos = (int) ((long) 1312782629 ^ -1312782630);
        boolean secondSource = false;
        while (true) {
            // Skips the length char, or moves -1 to 0 on the first pass, so substring starts on
            // the chunk's first data char.
            sourcePos++;
            String chunk = source.substring(sourcePos, sourcePos + chunkLength);
            char[] chars = chunk.toCharArray();
            int charIndex = (int) ((long) -1065814641 ^ -1065814641);
            do {
                char ch = chars[charIndex];
                int key;
                // The key is picked by the char's position in its chunk, so the same char decodes
                // differently at different positions and each chunk restarts the cycle at position
                // 0.
                switch (charIndex % (int) ((long) -94432135 ^ -94432130)) {
                    case 0:
                        key = (int) ((long) 205475850 ^ 205475847);
                        break;
                    case 1:
                        key = (int) ((long) 739559472 ^ 739559503);
                        break;
                    case 2:
                        key = (int) ((long) 1091081356 ^ 1091081452);
                        break;
                    case 3:
                        key = (int) ((long) -1790306120 ^ -1790306057);
                        break;
                    case 4:
                        key = (int) ((long) 555779850 ^ 555779892);
                        break;
                    case 5:
                        key = (int) ((long) -1174863930 ^ -1174863915);
                        break;
                    default:
                        key = (int) ((long) 1641116499 ^ 1641116491);
                        break;
                }
                chars[charIndex] = (char) (ch ^ key);
                charIndex++;
            } while (charIndex < chars.length);
            // Interning makes equal decoded strings share one instance.
            String decodedChunk = new String(chars).intern();

            //store in our decoded strings array
            decoded[ssIndex++] = decodedChunk;
            //select next char in source to start
            if ((sourcePos += chunkLength) < sourceLength) {
                chunkLength = source.charAt(sourcePos);
                continue;
            }
            // The second source is processed only once; when it runs out the loop ends.
            if (secondSource) {
                break;
            }
            // Switching sources resets the length and sets the position back to -1, the same start
            // rule as the first source.
            source = StringCipher.decode("", -1104260529);
            sourceLength = source.length();
            chunkLength = (int) ((long) -1180307676 ^ -1180307666);
            sourcePos = (int) ((long) 1464323846 ^ -1464323847);
            secondSource = true;
        }
        //end of decoding
        decodedStrings = decoded;
    }

    /**
     * Returns the server-side entity id of a living entity.
     */
    @Override
    public synchronized int getId2(Object o) {
        return ((net.minecraft.server.v1_12_R1.EntityLiving) o).getId();
    }

    /**
     * Reads the block state at the block's coordinates from the world handle and returns the float
     * that block's a method yields for that state, world and position.
     */
    @Override
    public float getHardness(Block block) {
        net.minecraft.server.v1_12_R1.World world = ((
                org.bukkit.craftbukkit.v1_12_R1.CraftWorld)block.getLocation().getWorld()).getHandle();
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        net.minecraft.server.v1_12_R1.IBlockData iblockdata = world.getType(position);

        return iblockdata.getBlock().a(iblockdata, world, position);
    }

    /**
     * Builds a Bukkit location from the entity's server-side coordinates; yaw and pitch are left
     * at their defaults.
     */
    @Override
    public synchronized Location resolveLocation(Object o, org.bukkit.World world) {
        return new Location(world, ((EntityLiving) o).locX, ((EntityLiving) o).locY, ((EntityLiving) o).locZ);
    }

    /**
     * Sent to one viewer only: removes the list entry, destroys the entity, re-adds the entry and
     * spawns it again. The ADD_PLAYER packet comes before the spawn because the client needs the
     * profile in its player list to show a named entity.
     */
    @Override
    public synchronized void setPlayerData(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        connection.sendPacket(new PacketPlayOutPlayerInfo(
                PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) o).getId()));
        connection.sendPacket(new PacketPlayOutPlayerInfo(
                PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) o));
    }

    /**
     * Builds the teleport packet from the entity's current server-side position; teleport changes
     * only those fields and sends nothing, so call it first.
     */
    @Override
    public synchronized void setPlayerState(Player player, Object o) {
        ((CraftPlayer) player).getHandle().playerConnection
                .sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) o));
    }

    /**
     * True when the native stack carries any NBT tag compound.
     */
    @Override
    public boolean isEnabled(Object o) {
        return ((net.minecraft.server.v1_12_R1.ItemStack) o).hasTag();
    }

    /**
     * Returns the live server player handle, not a copy.
     */
    @Override
    public synchronized Object getPlayerData(Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    /**
     * Reports the entity's invisibility flag.
     */
    @Override
    public synchronized boolean isValid(Object o) {
        return ((EntityPlayer) o).isInvisible();
    }

    /**
     * asNMSCopy returns a copy, so later changes to the result do not reach the Bukkit stack.
     */
    @Override
    public Object toNative(org.bukkit.inventory.ItemStack itemStack) {
        return CraftItemStack.asNMSCopy(itemStack);
    }

    /**
     * Sets the invisibility flag on the server-side entity.
     */
    @Override
    public synchronized void setActive(Object o, boolean state) {
        ((net.minecraft.server.v1_12_R1.EntityPlayer) o).setInvisible(state);
    }

    /**
     * Sends the server's current block state at that position, so whatever the player's client
     * shows there is overwritten by the server's block.
     */
    @Override
    public void handleBlockBreak(Player player, Block block) {
        Location that = block.getLocation();
        PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(((
                org.bukkit.craftbukkit.v1_12_R1.CraftWorld)that.getWorld()).getHandle(), new BlockPosition(that.getBlockX(),
                        that.getBlockY(), that.getBlockZ()));
        ((org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * Equipment exists only in packets to this viewer: a random main-hand item, then one more slot
     * picked at random. Each list must be non-empty, because the index (int)(Math.random() * size)
     * stays inside 0..size-1; for a list of 4, a random value of 0.9 gives 3.6, so index 3.
     */
    @Override
    public synchronized void removePlayerData(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        ItemStack item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                (Material) BlockLists.primaryMaterials.get((int) (Math.random() * BlockLists.primaryMaterials.size()))));
        connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                EnumItemSlot.MAINHAND, item));
        // The drawn number selects which armor slot gets a second item from its own material list.
        switch (BlockLists.random.nextInt((int) (0x2BB90B34L ^ 0x2BB90B37L))) {
            case 0: {
                item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                        (Material) BlockLists.secondaryMaterials.get((int) (Math.random() * BlockLists.secondaryMaterials.size()))));
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                        EnumItemSlot.FEET, item));
                break;
            }
            case (int) (0x9A6289D0L ^ 0x9A6289D1L): {
                item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                        (Material) BlockLists.tertiaryMaterials.get((int) (Math.random() * BlockLists.tertiaryMaterials.size()))));
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                        EnumItemSlot.LEGS, item));
                break;
            }
            case (int) (0x9C4D4F0AL ^ 0x9C4D4F08L): {
                item = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                        (Material) BlockLists.quaternaryMaterials.get((int) (Math.random() * BlockLists.quaternaryMaterials.size()))));
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                        EnumItemSlot.CHEST, item));
                break;
            }

            case (int) (0xBBE6633FL ^ 0xBBE6633CL): {
                item =
                    CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                            (Material) BlockLists.quinaryMaterials.get((int) (Math.random() * BlockLists.quinaryMaterials.size()))));
                connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer) o).getId(),
                        EnumItemSlot.HEAD, item));
                break;
            }
        }
    }

    /**
     * Sends an animation packet with id 0 for the entity, to this viewer only.
     */
    @Override
    public synchronized void sendUpdate(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) o, (int) (0x8F371827L ^ 0x8F371827L)));
    }

    /**
     * A stack without a tag compound yields false instead of a null dereference.
     */
    @Override
    public boolean hasTag2(Object o, String s) {
        NBTTagCompound tag = ((net.minecraft.server.v1_12_R1.ItemStack) o).getTag();
        if (tag == null) {
            return false;
        }
        return tag.hasKey(s);
    }

    @Override
    public int getSize(Object o) {
        return ((net.minecraft.server.v1_12_R1.NBTTagList) o).size();
    }


    /**
     * Reads the block state at the block's coordinates and passes it to computeBoxes with the
     * block's own location as origin.
     */
    @Override
    public Bounds[] getDropsFor(org.bukkit.block.Block b) {
        net.minecraft.server.v1_12_R1.BlockPosition bp = new BlockPosition(b.getX(), b.getY(), b.getZ());
        net.minecraft.server.v1_12_R1.IBlockData k = ((org.bukkit.craftbukkit.v1_12_R1.CraftWorld) b.getWorld()).getHandle().getType(bp);

        return computeBoxes(k.getBlock(), b.getLocation(), bp, k);
    }


    /**
     * Returns the list stored under tag1 with element type type; the stack must carry a tag, which
     * hasTag2 can check first.
     */
    @Override
    public Object resolveValue(Object itemStack, String tag1, int type) {
        return ((net.minecraft.server.v1_12_R1.ItemStack) itemStack).getTag().getList(tag1, type);
    }


    /**
     * Resolves six public fields of the bounding box by reflection, with names from the two decode
     * helpers, and falls back to names from the decoded table if any step fails.
     */
    @Override
    public Bounds getEntityData(Entity e) {
        AxisAlignedBB bb = ((org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity) e).getHandle().getBoundingBox();
        Class clazz = bb.getClass();
        Field minXField, minYField, minZField, maxXField, maxYField, maxZField;
        // Zero defaults mean a total failure returns a zero-size box at the world origin.
        double minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0;
        try {
            minXField = clazz.getField(PelriNexMenus.decryptString(StringCipher.decode("", 326262950)));
            minYField = clazz.getField(PlayerSession.decodeString(StringCipher.decode("", 1114527461)));

            minZField = clazz.getField(PelriNexMenus.decryptString(StringCipher.decode("", -992194038)));
            maxXField = clazz.getField(PlayerSession.decodeString(StringCipher.decode("", 1977936059)));

            maxYField = clazz.getField(PelriNexMenus.decryptString(StringCipher.decode("", -16990429)));
            maxZField = clazz.getField(PlayerSession.decodeString(StringCipher.decode("", 422132654)));

            minX = (Double) minXField.get(bb); // left
            minY = (Double) minYField.get(bb); // bot
            minZ = (Double) minZField.get(bb); // front
            maxX = (Double) maxXField.get(bb); // right
            maxY = (Double) maxYField.get(bb); // top
            maxZ = (Double) maxZField.get(bb); // back

        } catch (Exception ex) {
            try {
                String[] decoded = decodedStrings;
                minXField = clazz.getField(PelriNexMenus.decryptString(decoded[(int) (0x8FE3457DL ^ 0x8FE34579L)]));
                minYField = clazz.getField(PlayerSession.decodeString(decoded[(int) (0xAEB3238BL ^ 0xAEB3238BL)]));

                minZField = clazz.getField(PelriNexMenus.decryptString(decoded[(int) (0x36BCBAA7 ^ 0x36BCBAA6)]));
                maxXField = clazz.getField(PlayerSession.decodeString(decoded[(int) (0x3B614361 ^ 0x3B614363)]));

                maxYField = clazz.getField(PelriNexMenus.decryptString(decoded[(int) (0x69A7236F ^ 0x69A7236A)]));
                maxZField = clazz.getField(PlayerSession.decodeString(decoded[(int) (0xEF580BE3L ^ 0xEF580BE4L)]));

                minX = (Double) minXField.get(bb); // left
                minY = (Double) minYField.get(bb); // bot
                minZ = (Double) minZField.get(bb); // front
                maxX = (Double) maxXField.get(bb); // right
                maxY = (Double) maxYField.get(bb); // top
                maxZ = (Double) maxZField.get(bb); // back
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return new Bounds(new Vector(minX, minY, minZ), new Vector(maxX, maxY, maxZ));
    }

    /**
     * Each call builds and spawns a new entity; the returned EntityPlayer is the object the other
     * methods take as o.
     */
    @Override
    public Object getPlayerState(Player player) {
        return createFakePlayer(player);
    }


    /**
     * Returns the length of the string at index in the list, not a stored number.
     */
    @Override
    public int applyAmount(Object value, int index) {
        return ((net.minecraft.server.v1_12_R1.NBTTagList) value).getString(index).length();
    }

    /**
     * Sends the first two packets of setPlayerData, removing the entity from the viewer's list and
     * client world without re-adding it.
     */
    @Override
    public synchronized void applyEffect(Player player, Object o) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutPlayerInfo(
                PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer) o));
        connection.sendPacket(new PacketPlayOutEntityDestroy(((EntityPlayer) o).getId()));
    }

    /**
     * Stores a fake ping on the entity and pushes it with UPDATE_LATENCY, then turns the entity to
     * the viewer's own yaw and pitch.
     */
    @Override
    public synchronized void clearPlayerData(Player player, Object o) {
        PlayerConnection conn = ((CraftPlayer) player).getHandle().playerConnection;
        ((EntityPlayer) o).ping = PlayerUtil.fakePing();
        conn.sendPacket(new PacketPlayOutPlayerInfo(
                PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer) o));
        // Angles are packed into a byte where 256 steps make a full turn: yaw 90 gives 64, and yaw
        // 270 gives 192, which wraps to -64 as a signed byte.
        byte rotation = (byte) ((int)(player.getLocation().getYaw() * 256.0F / 360.0F));
        byte rotationPitch = (byte)((int)(player.getLocation().getPitch() * 256.0F / 360.0F));
        PacketPlayOutEntity.PacketPlayOutEntityLook vlook = new PacketPlayOutEntity.PacketPlayOutEntityLook
                (((EntityPlayer) o).getId(),
                rotation, rotationPitch, (int) (0x11A0F7C6L ^ 0x11A0F7C7L) != 0);
        conn.sendPacket(vlook);
    }

    /**
     * Carpet and single-layer snow get fixed boxes built from the origin; every other block asks
     * the block's a method for boxes inside the block space.
     */
    public Bounds[] computeBoxes(net.minecraft.server.v1_12_R1.Block block, Location origin, BlockPosition bp, IBlockData iData) {
        boolean work = block instanceof BlockCarpet;
        if (work) {
            Bounds[] ex = new Bounds[1];
            // carpet: a thin box on the floor of the block space
            ex[0] = new Bounds(origin.toVector(), origin.toVector().add(new Vector(1, 0.0625, 1)));

            return ex;
        }
        if (block instanceof BlockSnow) {
            // The layer count comes from the block state; only exactly 1 takes this branch, and 2
            // or more fall through to the general query.
            int limit = (Integer) iData.get(BlockSnow.LAYERS);
            if (limit == 1) {
                // a single snow layer is treated as a flat box
                Bounds snowBox = new Bounds(origin.toVector(), origin.toVector().add(new Vector(1, 0, 1)));

                return new Bounds[]{snowBox};
            }
        }
        // other blocks: collect the collision boxes inside the block space
        List<AxisAlignedBB> bounds = new ArrayList<>();
        // Each added constant is 1, so for a block location the box spans the block space: origin
        // (10, 64, -3) gives (10, 64, -3) to (11, 65, -2). min and max keep the corners ordered.
        AxisAlignedBB expected = new AxisAlignedBB(
                Math.min(origin.getX(), origin.getBlockX() + (int) (0x128F60F9L ^ 0x128F60F8L)),
                Math.min(origin.getY(), origin.getBlockY() + (int) (0x3792B3CFL ^ 0x3792B3CEL)),
                Math.min(origin.getZ(), origin.getBlockZ() + (int) (0x45C0DFE8L ^ 0x45C0DFE9L)),
                Math.max(origin.getX(), origin.getBlockX() + (int) (0x9660F6FCL ^ 0x9660F6FDL)),
                Math.max(origin.getY(), origin.getBlockY() + (int) (0x42B444F3 ^ 0x42B444F2)),
                Math.max(origin.getZ(), origin.getBlockZ() + (int) (0x2D96CEF9 ^ 0x2D96CEF8)));

        net.minecraft.server.v1_12_R1.World world = ((org.bukkit.craftbukkit.v1_12_R1.CraftWorld) origin.getWorld()).getHandle();
        // The block's a method fills bounds with boxes, given a null entity and a final flag that
        // evaluates to true.
        block.a(iData, world, bp, expected, bounds, null, (int) (0xF2CEB70DL ^ 0xF2CEB70CL) != 0);

        //convert the collected boxes to min/max vector pairs
        Bounds[] normalized = new Bounds[bounds.size()];
        // prim is 0, so the loop converts every collected box and fills the array in list order.
        int prim = (int) (0x3F4AFBB2L ^ 0x3F4AFBB2L);
        for (int i = prim; i < bounds.size(); i++) {
            AxisAlignedBB nativeBox = bounds.get(i);
            // Fields a, b, c form the first vector and d, e, f the second, in that order.
            Bounds mBox = new Bounds(new Vector(nativeBox.a, nativeBox.b, nativeBox.c),
                    new Vector(nativeBox.d, nativeBox.e, nativeBox.f));
            normalized[i] = mBox;
        }

        return normalized;
    }

    /**
     * Moves the entity on the server side only and sends no packet; setPlayerState then shows the
     * new position to the viewer.
     */
    @Override
    public synchronized void teleport(Object o, double x, double y, double z, float yaw, float pitch) {
        ((EntityLiving) o).setLocation(x, y, z, yaw, pitch);
    }

    /**
     * Builds a fresh server player entity and announces it only on this player's connection,
     * through player-info and spawn packets.
     */
    public synchronized EntityPlayer createFakePlayer(Player player) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        MinecraftServer mcServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer worldServer = ((CraftWorld) player.getWorld()).getHandle();
        // Each call gets a new random UUID and a name from PlayerUtil.fakeName.
        GameProfile profile = new GameProfile(UUID.randomUUID(), PlayerUtil.fakeName());

        String signature = null;
        String texture = null;
        // The skin property is added only when hasConfigError returns true; otherwise the profile
        // gets no property and texture and signature stay null.
        if (PelriNex.getInstance().hasConfigError()) {
            YamlConfigFile file= PelriNex.getInstance().getUpdateConfig();
            String[] decoded = decodedStrings;
            texture = file.getString(PelriNexMenus.decryptString(decoded[(int) (0xCE63CE57L ^ 0xCE63CE5FL)]));
            signature = PelriNex.getInstance().getUpdateConfig().getString(PlayerSession.decodeString(decoded[(int) (0x1822445BL ^ 0x1822445DL)]));
            // The property map key and the property name come from separate table entries, and the
            // texture and signature strings are read from the update config.
            profile.getProperties().put(PelriNexMenus.decryptString(decoded[(int) (0xB75C5AD7 ^ 0xB75C5ADE)]), new Property(PlayerSession.decodeString(decoded[(int) (0xDBB138CDL ^ 0xDBB138CEL)]), texture, signature));
        }

        EntityPlayer replacement = new EntityPlayer(mcServer, worldServer, profile, new PlayerInteractManager(worldServer));
        // The entity is placed 8 blocks above the player's position, with the player's yaw and
        // pitch.
        replacement.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8,
                player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        // The argument evaluates to 1 != 0, so the entity starts invisible.
        replacement.setInvisible((int) (0x8F127A47 ^ 0x8F127A46) != 0);
        // ADD_PLAYER goes before the spawn packet so the client knows the profile when the named
        // entity appears.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo
                .EnumPlayerInfoAction.ADD_PLAYER, replacement));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(replacement));
        return replacement;
    }

}
