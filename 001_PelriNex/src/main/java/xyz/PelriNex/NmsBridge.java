/*
 * Adapts the plugin's version-neutral calls to one server build's internals, casting the Object
 * handles it is given to server entity, item and tag types. Most entity methods build protocol
 * packets and send them only to a single player's connection, so a fake player made by
 * spawnFakePlayer exists only on that player's client; later calls act on the handle it returned.
 * Block queries turn a Bukkit block into a position and block state and return axis-aligned Bounds
 * boxes. getBoundingBox reads an entity's box by reflection, falling back to names held in the
 * static string table. Most methods that touch entity handles are synchronized on the adapter
 * instance.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.AxisAlignedBB;
import net.minecraft.server.v1_11_R1.BlockCarpet;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.BlockSnow;
import net.minecraft.server.v1_11_R1.EntityLiving;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.EnumItemSlot;
import net.minecraft.server.v1_11_R1.IBlockData;
import net.minecraft.server.v1_11_R1.ItemStack;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagList;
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
import net.minecraft.server.v1_11_R1.World;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NmsBridge implements VersionAdapter {
  /**
   * Filled once by the static block: entries 0, 1, 8 and 9 feed the profile property in
   * spawnFakePlayer, and entries 2 to 7 feed the fallback lookup in getBoundingBox.
   */
  private static final String[] strings;
  public static boolean halted;

  // Unpacks two length-prefixed, XOR-encoded string tables.
  static {
    // The array has room for ten entries, so the two tables together must hold at most ten
    // segments or the store below overflows.
    String[] decoded = new String[10];
    int count = 0;
    String packed = StringCipher.decrypt("", -163841739);
    // The first segment of the first table has a fixed length of 10; every later segment's length
    // is read from the char just before it.
    int segmentLength = 10;
    int pos = 0;
    boolean secondTable = false;
    while (true) {
      // Trace: with pos 0 and length 10, chars 0 to 9 are decoded, pos becomes 10, the char at 10
      // gives the next length and pos moves to 11.
      char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
      int k = 0;
      // The body runs before the check, so a segment of length zero would fail at chars[0]; each
      // segment needs at least one char.
      do {
        int key;
        // The key repeats every seven chars, chosen by the char's index within its segment, not by
        // its place in the whole packed string.
        switch (k % 7) {
          case 0:
            key = 57;
            break;
          case 1:
            key = 40;
            break;
          case 2:
            key = 67;
            break;
          case 3:
            key = 96;
            break;
          case 4:
            key = 22;
            break;
          case 5:
            key = 100;
            break;
          default:
            key = 16;
            break;
        }
        chars[k] = (char) (chars[k] ^ key);
        k++;
      } while (k < chars.length);
      // Interning makes equal decoded names share one String instance.
      decoded[count++] = new String(chars).intern();
      pos += segmentLength;
      if (pos < packed.length()) {
        segmentLength = packed.charAt(pos);
        pos++;
      } else if (!secondTable) {
        secondTable = true;
        packed = StringCipher.decrypt("", -1625893187);
        segmentLength = 8;
        pos = 0;
      } else {
        break;
      }
    }
    strings = decoded;
  }

  @Override
  public boolean hasTag(Object o) {
    // Expects an NMS ItemStack, such as one returned by toNmsItem; any other object fails the
    // cast.
    return ((ItemStack) o).hasTag();
  }

  @Override
  public synchronized Object getHandle(Player p) {
    return ((CraftPlayer) p).getHandle();
  }

  @Override
  public float getHardness(Block b) {
    // Reads the block state from the live world at the block's coordinates, so the result follows
    // what the server holds now.
    World handle = ((CraftWorld) b.getLocation().getWorld()).getHandle();
    BlockPosition p = new BlockPosition(b.getX(), b.getY(), b.getZ());
    IBlockData k = handle.getType(p);
    // Returns whatever the block's a call yields for this state, world and position.
    return k.getBlock().a(k, handle, p);
  }

  @Override
  public synchronized void respawnFakePlayer(Player p, Object u) {
    PlayerConnection c = ((CraftPlayer) p).getHandle().playerConnection;
    EntityPlayer a = (EntityPlayer) u;
    // Removing the tab entry and destroying the entity before adding and spawning it again makes
    // the client rebuild the same entity id from scratch.
    c.sendPacket(
      new PacketPlayOutPlayerInfo(
        PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
        new EntityPlayer[] { a }
      )
    );
    c.sendPacket(new PacketPlayOutEntityDestroy(new int[] { a.getId() }));
    c.sendPacket(
      new PacketPlayOutPlayerInfo(
        PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
        new EntityPlayer[] { a }
      )
    );
    // The add-player info goes first so the client already knows the profile when the named spawn
    // packet arrives.
    c.sendPacket(new PacketPlayOutNamedEntitySpawn(a));
  }

  @Override
  public synchronized void setLocation(Object u, double x, double y, double z, float yaw, float pitch) {
    ((EntityLiving) u).setLocation(x, y, z, yaw, pitch);
  }

  @Override
  public synchronized void setInvisible(Object u, boolean invisible) {
    ((EntityPlayer) u).setInvisible(invisible);
  }

  @Override
  public synchronized void swingArm(Player p, Object u) {
    PlayerConnection playerConnection = ((CraftPlayer) p).getHandle()
      .playerConnection;
    EntityPlayer entityPlayer = (EntityPlayer) u;

    // Animation id 0 is sent for the fake player's entity to this one client only.
    PacketPlayOutAnimation animation = new PacketPlayOutAnimation(
      entityPlayer,
      0
    );
    playerConnection.sendPacket(animation);
  }

  @Override
  public synchronized int getEntityId(Object u) {
    return ((EntityLiving) u).getId();
  }

  @Override
  public synchronized void updateLatencyAndLook(Player p, Object u) {
    PlayerConnection a = ((CraftPlayer) p).getHandle().playerConnection;
    EntityPlayer a2 = (EntityPlayer) u;
    // A new fake ping is stored on the entity before the latency update, so the packet carries
    // that value.
    a2.ping = PlayerUtil.fakePing();
    a.sendPacket(
      new PacketPlayOutPlayerInfo(
        PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY,
        new EntityPlayer[] { a2 }
      )
    );
    // Angles are packed into a byte as degrees times 256/360: a yaw of 90 becomes 64, and 270
    // becomes 192, which the byte cast turns into -64, the same angle.
    byte yaw = (byte) (int) (p.getLocation().getYaw() * 256.0F / 360.0F);
    byte pitch = (byte) (int) (p.getLocation().getPitch() * 256.0F / 360.0F);
    a.sendPacket(
      new PacketPlayOutEntity.PacketPlayOutEntityLook(
        a2.getId(),
        yaw,
        pitch,
        true
      )
    );
  }

  @Override
  public synchronized void removeFakePlayer(Player p, Object u) {
    PlayerConnection c = ((CraftPlayer) p).getHandle().playerConnection;
    EntityPlayer a = (EntityPlayer) u;
    c.sendPacket(
      new PacketPlayOutPlayerInfo(
        PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
        new EntityPlayer[] { a }
      )
    );
    c.sendPacket(new PacketPlayOutEntityDestroy(new int[] { a.getId() }));
  }

  @Override
  public Object getTagList(Object o, String v, int w) {
    // Unlike hasTagKey, there is no null check on the tag here, so the item must already have one.
    return ((ItemStack) o).getTag().getList(v, w);
  }

  @Override
  public void sendBlockChange(Player p, Block b) {
    Location l = b.getLocation();
    // The packet is built from the server's current state at that position, resending the real
    // block to this player.
    PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(
      ((CraftWorld) l.getWorld()).getHandle(),
      new BlockPosition(l.getBlockX(), l.getBlockY(), l.getBlockZ())
    );

    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
  }

  @Override
  public synchronized boolean isInvisible(Object o) {
    return ((EntityPlayer) o).isInvisible();
  }

  @Override
  public boolean hasTagKey(Object o, String p) {
    // An item with no tag reports false rather than failing.
    NBTTagCompound n = ((ItemStack) o).getTag();
    if (n == null) {
      return false;
    }
    return n.hasKey(p);
  }

  @Override
  public Object toNmsItem(org.bukkit.inventory.ItemStack stack) {
    return CraftItemStack.asNMSCopy(stack);
  }

  @Override
  public synchronized Location getLocation(Object o, org.bukkit.World w) {
    EntityLiving q = (EntityLiving) o;
    // Only the coordinates are copied; the returned Location keeps its default yaw and pitch of
    // zero.
    return new Location(w, q.locX, q.locY, q.locZ);
  }

  @Override
  public Bounds getBoundingBox(Entity entity) {
    AxisAlignedBB boundingBox = ((CraftLivingEntity) entity).getHandle()
      .getBoundingBox();

    Class<?> type = boundingBox.getClass();
    // These zeros are returned for any bound that neither lookup manages to read.
    double minX = 0.0;
    double minY = 0.0;
    double minZ = 0.0;
    double maxX = 0.0;
    double maxY = 0.0;
    double maxZ = 0.0;
    try {
      // Each of the six fields is looked up by a name produced by decoding and must be a public
      // field of the box's class; if any lookup or read throws, all six are read again below.
      Field field1 = type.getField(PlayerActions.decode(StringCipher.decrypt("", -317586281)));
      Field field2 = type.getField(NameDecoder.decode(StringCipher.decrypt("", 864070987)));
      Field field3 = type.getField(PlayerActions.decode(StringCipher.decrypt("", 1237098693)));
      Field field4 = type.getField(NameDecoder.decode(StringCipher.decrypt("", 408671046)));
      Field field5 = type.getField(PlayerActions.decode(StringCipher.decrypt("", 221921420)));
      Field field6 = type.getField(NameDecoder.decode(StringCipher.decrypt("", 1201942638)));
      minX = (Double) field1.get(boundingBox);
      minY = (Double) field2.get(boundingBox);
      minZ = (Double) field3.get(boundingBox);
      maxX = (Double) field4.get(boundingBox);
      maxY = (Double) field5.get(boundingBox);
      maxZ = (Double) field6.get(boundingBox);
    } catch (Exception e) {
      // Retry with the second set of field names.
      try {
        // The fallback takes names from the static table, alternating the two decoders as the
        // first attempt does.
        String[] names = strings;
        Field field1 = type.getField(PlayerActions.decode(names[7]));
        Field field2 = type.getField(NameDecoder.decode(names[6]));
        Field field3 = type.getField(PlayerActions.decode(names[3]));
        Field field4 = type.getField(NameDecoder.decode(names[5]));
        Field field5 = type.getField(PlayerActions.decode(names[4]));
        Field field6 = type.getField(NameDecoder.decode(names[2]));
        minX = (Double) field1.get(boundingBox);
        minY = (Double) field2.get(boundingBox);
        minZ = (Double) field3.get(boundingBox);
        maxX = (Double) field4.get(boundingBox);
        maxY = (Double) field5.get(boundingBox);
        maxZ = (Double) field6.get(boundingBox);
      } catch (Exception qi) {
        // If the fallback fails as well, the trace is printed and the method still returns a box
        // built from the values read so far.
        qi.printStackTrace();
      }
    }

    return new Bounds(
      new Vector(minX, minY, minZ),
      new Vector(maxX, maxY, maxZ)
    );
  }

  @Override
  public synchronized void teleportFakePlayer(Player p, Object u) {
    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(
        new PacketPlayOutEntityTeleport((EntityLiving) u)
      );
  }

  public Bounds[] getCollisionBoxes(net.minecraft.server.v1_11_R1.Block block, Location location, BlockPosition position, IBlockData data) {
    // Carpet gets a fixed box one block wide and 0.0625 high, with its corner at the given
    // location.
    if (block instanceof BlockCarpet) {
      Bounds[] boxes = new Bounds[1];
      boxes[0] = new Bounds(
        location.toVector(),
        location.toVector().add(new Vector(1.0, 0.0625, 1.0))
      );
      return boxes;
    }
    // A single snow layer is treated as a flat box.
    if (block instanceof BlockSnow && (Integer) data.get(BlockSnow.LAYERS) == 1) {
      Bounds[] boxes = new Bounds[1];
      boxes[0] = new Bounds(
        location.toVector(),
        location.toVector().add(new Vector(1, 0, 1))
      );
      return boxes;
    }

    List<AxisAlignedBB> z = new ArrayList<>();
    // The query area runs from the location to the next whole block on each axis; for x of 10.0 it
    // spans 10 to 11, so a location at a block corner covers exactly that block.
    AxisAlignedBB area = new AxisAlignedBB(
      Math.min(location.getX(), location.getBlockX() + 1),
      Math.min(location.getY(), location.getBlockY() + 1),
      Math.min(location.getZ(), location.getBlockZ() + 1),
      Math.max(location.getX(), location.getBlockX() + 1),
      Math.max(location.getY(), location.getBlockY() + 1),
      Math.max(location.getZ(), location.getBlockZ() + 1)
    );
    // The boxes collected into z by the block's a call for this state, world, position and area
    // become the result.
    block.a(
      data,
      ((CraftWorld) location.getWorld()).getHandle(),
      position,
      area,
      z,
      null,
      true
    );
    // An empty list gives an empty array, so a block that adds no boxes yields no collision
    // bounds.
    Bounds[] boxes = new Bounds[z.size()];
    for (int index = 0; index < z.size(); index++) {
      AxisAlignedBB l = z.get(index);
      // Fields a, b and c of each box go into the first vector and d, e and f into the second.
      boxes[index] = new Bounds(
        new Vector(l.a, l.b, l.c),
        new Vector(l.d, l.e, l.f)
      );
    }
    return boxes;
  }

  @Override
  public synchronized void equipRandomItems(Player p, Object u) {
    PlayerConnection c = ((CraftPlayer) p).getHandle().playerConnection;
    // The main hand is filled on every call; (int)(Math.random() * size) picks an index from 0 to
    // size - 1, and an empty list makes get(0) throw.
    ItemStack mainhand = CraftItemStack.asNMSCopy(
      new org.bukkit.inventory.ItemStack(
        (Material) BlockLists.primaryMaterials.get(
          (int) (Math.random() * BlockLists.primaryMaterials.size())
        )
      )
    );
    c.sendPacket(
      new PacketPlayOutEntityEquipment(
        ((EntityPlayer) u).getId(),
        EnumItemSlot.MAINHAND,
        mainhand
      )
    );
    Random random = BlockLists.random;
    // One of the four armor slots is filled per call, each with its own material list; the slots
    // not chosen keep whatever this client was last sent.
    int slot = random.nextInt(4);
    if (slot == 0) {
      c.sendPacket(
        new PacketPlayOutEntityEquipment(
          ((EntityPlayer) u).getId(),
          EnumItemSlot.FEET,
          CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
              (Material) BlockLists.secondaryMaterials.get(
                (int) (Math.random() * BlockLists.secondaryMaterials.size())
              )
            )
          )
        )
      );
      return;
    }
    if (slot == 1) {
      c.sendPacket(
        new PacketPlayOutEntityEquipment(
          ((EntityPlayer) u).getId(),
          EnumItemSlot.LEGS,
          CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
              (Material) BlockLists.tertiaryMaterials.get(
                (int) (Math.random() * BlockLists.tertiaryMaterials.size())
              )
            )
          )
        )
      );
      return;
    }
    if (slot == 2) {
      c.sendPacket(
        new PacketPlayOutEntityEquipment(
          ((EntityPlayer) u).getId(),
          EnumItemSlot.CHEST,
          CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
              (Material) BlockLists.quaternaryMaterials.get(
                (int) (Math.random() * BlockLists.quaternaryMaterials.size())
              )
            )
          )
        )
      );
      return;
    }
    if (slot == 3) {
      c.sendPacket(
        new PacketPlayOutEntityEquipment(
          ((EntityPlayer) u).getId(),
          EnumItemSlot.HEAD,
          CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
              (Material) BlockLists.quinaryMaterials.get(
                (int) (Math.random() * BlockLists.quinaryMaterials.size())
              )
            )
          )
        )
      );
    }
  }

  @Override
  public int getListSize(Object o) {
    return ((NBTTagList) o).size();
  }

  @Override
  public int getListStringLength(Object o, int index) {
    // Reads the string at the given index and returns its length.
    return ((NBTTagList) o).getString(index).length();
  }

  @Override
  public Object createFakePlayer(Player p) {
    // Returns the handle that the other fake-player methods expect as their Object argument.
    return spawnFakePlayer(p);
  }

  public synchronized EntityPlayer spawnFakePlayer(Player p) {
    PlayerConnection connection = ((CraftPlayer) p).getHandle()
      .playerConnection;
    MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
    WorldServer worldServer = ((CraftWorld) p.getWorld()).getHandle();

    // Each fake player gets a random UUID and a generated name, so repeated calls create distinct
    // profiles.
    GameProfile gameProfile = new GameProfile(
      UUID.randomUUID(),
      PlayerUtil.fakeName()
    );

    PelriNex cat = PelriNex.getInstance();
    // Only in this state is a profile property built from two config strings and added to the
    // profile; otherwise it has no properties.
    if (cat.hasConfigError()) {
      cat = PelriNex.getInstance();
      UpdateConfig config = cat.getUpdateConfig();
      String[] names = strings;
      String value = config.getString(PlayerActions.decode(names[0]));
      String signature = PelriNex.getInstance()
        .getUpdateConfig()
        .getString(NameDecoder.decode(names[9]));
      gameProfile
        .getProperties()
        .put(
          PlayerActions.decode(names[1]),
          new Property(NameDecoder.decode(names[8]), value, signature)
        );
    }

    EntityPlayer entityPlayer = new EntityPlayer(
      server,
      worldServer,
      gameProfile,
      new PlayerInteractManager(worldServer)
    );

    // The fake player starts eight blocks above the player, facing the same way.
    entityPlayer.setLocation(
      p.getLocation().getX(),
      p.getLocation().getY() + 8.0,
      p.getLocation().getZ(),
      p.getLocation().getYaw(),
      p.getLocation().getPitch()
    );

    // Set before the spawn packet is built, so the client receives the entity already invisible.
    entityPlayer.setInvisible(true);

    PacketPlayOutPlayerInfo infoPacket = new PacketPlayOutPlayerInfo(
      PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
      new EntityPlayer[] { entityPlayer }
    );

    PacketPlayOutNamedEntitySpawn spawnPacket = new PacketPlayOutNamedEntitySpawn(
      entityPlayer
    );

    // Info must precede the spawn packet, as in respawnFakePlayer; nothing adds the entity to the
    // world, so only this connection ever sees it.
    connection.sendPacket(infoPacket);
    connection.sendPacket(spawnPacket);

    return entityPlayer;
  }

  @Override
  public Bounds[] getBlockBoxes(Block b) {
    BlockPosition p = new BlockPosition(b.getX(), b.getY(), b.getZ());
    // Reads the live block state once and passes the same state and position to getCollisionBoxes,
    // so the boxes match that state.
    IBlockData k = ((CraftWorld) b.getWorld()).getHandle().getType(p);
    return getCollisionBoxes(k.getBlock(), b.getLocation(), p, k);
  }
}
