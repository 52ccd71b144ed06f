/*
 * Implements BlockActionHandler against one specific server build, converting between Bukkit
 * objects and the server's internal entity, item and block types. Its core is a fake player:
 * createNpc builds an invisible player with a random UUID eight blocks above a real player and
 * shows it only to that player through packets, and the other packet methods later respawn, hide,
 * move, turn, swing or equip it for that same viewer. Other methods read item tags, ping, block
 * values and bounding or collision boxes, returning boxes as pairs of Vectors. Entity arguments
 * arrive as Object and are cast inside, so callers must pass back the internal objects this class
 * returns. A string table built at class load supplies reflective field names and config keys.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_13_R1.AxisAlignedBB;
import net.minecraft.server.v1_13_R1.BlockCarpet;
import net.minecraft.server.v1_13_R1.BlockPosition;
import net.minecraft.server.v1_13_R1.BlockSnow;
import net.minecraft.server.v1_13_R1.EntityLiving;
import net.minecraft.server.v1_13_R1.EntityPlayer;
import net.minecraft.server.v1_13_R1.EnumAnimation;
import net.minecraft.server.v1_13_R1.EnumItemSlot;
import net.minecraft.server.v1_13_R1.IBlockData;
import net.minecraft.server.v1_13_R1.ItemStack;
import net.minecraft.server.v1_13_R1.MinecraftServer;
import net.minecraft.server.v1_13_R1.NBTTagCompound;
import net.minecraft.server.v1_13_R1.NBTTagList;
import net.minecraft.server.v1_13_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_13_R1.PacketPlayOutBlockChange;
import net.minecraft.server.v1_13_R1.PacketPlayOutEntity.PacketPlayOutEntityLook;
import net.minecraft.server.v1_13_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_13_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_13_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_13_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_13_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_13_R1.PlayerConnection;
import net.minecraft.server.v1_13_R1.PlayerInteractManager;
import net.minecraft.server.v1_13_R1.World;
import net.minecraft.server.v1_13_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R1.CraftServer;
import org.bukkit.craftbukkit.v1_13_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NpcUtil implements BlockActionHandler {
   public static boolean disabled;
   /**
    * Filled once by the static initializer with ten entries; getBoundingBox uses six of them as a
    * fallback and createNpc uses the other four.
    */
   private static final String[] strings;

   @Override
   public boolean isExempt(Player player) {
      ItemStack item = ((CraftLivingEntity)player).getHandle().cW();
      // With no item returned there is no animation to check, so the player is not exempt.
      if (item == null) {
         return false;
      }
      EnumAnimation animation = item.l();
      // Exempt only while the item's animation is drinking, eating or drawing a bow; every other
      // animation returns false.
      return animation == EnumAnimation.DRINK || animation == EnumAnimation.EAT || animation == EnumAnimation.BOW;
   }

   @Override
   public int getPing(Player player) {
      // Reads the latency the server keeps on its own player object, in milliseconds.
      return ((CraftPlayer)player).getHandle().ping;
   }

   @Override
   public Material toMaterial(org.bukkit.inventory.ItemStack stack) {
      // Builds a native copy of the item, turns its item into a block, takes that block's default
      // data and its combined numeric id, then looks the Material up by that id.
      return Material.getMaterial(net.minecraft.server.v1_13_R1.Block.getCombinedId(net.minecraft.server.v1_13_R1.Block.asBlock(CraftItemStack.asNMSCopy(stack).getItem()).getBlockData()));
   }

   @Override
   public Object getElseValue(Player player) {
      // Callers receive the spawned fake player as an Object and hand it back to the other npc
      // methods.
      return this.createNpc(player);
   }

   @Override
   public synchronized void onByte(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // Removing the tab-list entry and destroying the entity first makes the client drop its old
      // copy, so the respawn below does not meet an existing entity with the same id.
      connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer)npc}));
      connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer)npc).getId()}));
      // The player-info add must arrive before the named spawn, since the client needs the profile
      // before it can render a named player entity.
      connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{(EntityPlayer)npc}));
      connection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer)npc));
   }

   public Object resolveValue(Object item, String key, int type) {
      // Assumes the item has a tag; isEnabled and hasTag2 report whether it does. The type
      // argument is the NBT element type id that the list entries must have.
      return ((ItemStack)item).getTag().getList(key, type);
   }

   @Override
   public synchronized void setInvisible(Object npc, boolean invisible) {
      ((EntityPlayer)npc).setInvisible(invisible);
   }

   @Override
   public synchronized boolean isInvisible(Object npc) {
      return ((EntityPlayer)npc).isInvisible();
   }

   public int applyAmount(Object tagList, int index) {
      // Returns the character count of the string stored at the given list index.
      return ((NBTTagList)tagList).getString(index).length();
   }

   @Override
   public synchronized int getEntityId(Object entity) {
      return ((EntityLiving)entity).getId();
   }

   public Object toNative(org.bukkit.inventory.ItemStack stack) {
      // asNMSCopy returns a separate internal copy, so changes to the result do not reach the
      // Bukkit stack.
      return CraftItemStack.asNMSCopy(stack);
   }

   /**
    * Moves only the server-side object; no packet is sent here, so onShort must follow for the
    * viewer to see the new position.
    */
   @Override
   public synchronized void applyMovement(Object entity, double x, double y, double z, float yaw, float pitch) {
      ((EntityLiving)entity).setLocation(x, y, z, yaw, pitch);
   }

   @Override
   public synchronized Object getSuperValue(Player player) {
      // Returns the internal player object behind the Bukkit player.
      return ((CraftPlayer)player).getHandle();
   }

   @Override
   public Box getBoundingBox(Entity entity) {
      AxisAlignedBB boundingBox = ((CraftLivingEntity)entity).getHandle().getBoundingBox();
      // The six corner coordinates are read by reflection, with field names taken from the string
      // helpers rather than written in the code.
      Class boxClass = boundingBox.getClass();
      double x1 = 0.0D;
      double y1 = 0.0D;
      double z1 = 0.0D;
      double x2 = 0.0D;
      double y2 = 0.0D;
      double z2 = 0.0D;

      try {
         // First attempt decodes each field name at call time through StringCipher and one of the
         // two decrypt helpers, alternating between them.
         Field x1Field = boxClass.getField(PlayerState2.decrypt(StringCipher.decode("", 730782574)));
         Field y1Field = boxClass.getField(StringDecoderB.decrypt(StringCipher.decode("", 220846349)));
         Field z1Field = boxClass.getField(PlayerState2.decrypt(StringCipher.decode("", 803719939)));
         Field x2Field = boxClass.getField(StringDecoderB.decrypt(StringCipher.decode("", -2034769699)));
         Field y2Field = boxClass.getField(PlayerState2.decrypt(StringCipher.decode("", 972635719)));
         Field z2Field = boxClass.getField(StringDecoderB.decrypt(StringCipher.decode("", 454434185)));
         // Field.get boxes the double, and the cast unboxes it back.
         x1 = (Double)x1Field.get(boundingBox);
         y1 = (Double)y1Field.get(boundingBox);
         z1 = (Double)z1Field.get(boundingBox);
         x2 = (Double)x2Field.get(boundingBox);
         y2 = (Double)y2Field.get(boundingBox);
         z2 = (Double)z2Field.get(boundingBox);
      } catch (Exception e) {
         try {
            // Second attempt uses the same two helpers on the precomputed table; if it also fails,
            // the trace is printed and every coordinate stays 0.0.
            Field x1Field = boxClass.getField(PlayerState2.decrypt(strings[3]));
            Field y1Field = boxClass.getField(StringDecoderB.decrypt(strings[4]));
            Field z1Field = boxClass.getField(PlayerState2.decrypt(strings[1]));
            Field x2Field = boxClass.getField(StringDecoderB.decrypt(strings[6]));
            Field y2Field = boxClass.getField(PlayerState2.decrypt(strings[9]));
            Field z2Field = boxClass.getField(StringDecoderB.decrypt(strings[7]));
            x1 = (Double)x1Field.get(boundingBox);
            y1 = (Double)y1Field.get(boundingBox);
            z1 = (Double)z1Field.get(boundingBox);
            x2 = (Double)x2Field.get(boundingBox);
            y2 = (Double)y2Field.get(boundingBox);
            z2 = (Double)z2Field.get(boundingBox);
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }

      // If both lookups failed, the result is a zero-size box at the origin.
      return new Box(new Vector(x1, y1, z1), new Vector(x2, y2, z2));
   }

   @Override
   public synchronized void onShort(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // The teleport packet carries the entity's current server-side position, so this shows
      // whatever applyMovement last set.
      connection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving)npc));
   }

   public boolean isEnabled(Object item) {
      return ((ItemStack)item).hasTag();
   }

   @Override
   public void onBlockBreak(Player player, Block block) {
      // The block-change packet is built from the world's present state at this position, so it
      // overwrites whatever the client currently shows for that block.
      Location location = block.getLocation();
      PacketPlayOutBlockChange change = new PacketPlayOutBlockChange(
         ((CraftWorld)location.getWorld()).getHandle(), new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ())
      );
      ((CraftPlayer)player).getHandle().playerConnection.sendPacket(change);
   }

   @Override
   public synchronized void onCatch(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // Math.random() times the list size, cast to int, gives an index from 0 to size-1; for
      // example size 5 and 0.93 give 4.65, so index 4.
      ItemStack handItem = CraftItemStack.asNMSCopy(
         new org.bukkit.inventory.ItemStack(
            MaterialGroups.handMaterials.get((int)(Math.random() * (double)MaterialGroups.handMaterials.size()))
         )
      );
      connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)npc).getId(), EnumItemSlot.MAINHAND, handItem));

      // one random armor slot gets a random item as well
      int slot = MaterialGroups.random.nextInt(4);
      if (slot == 0) {
         ItemStack feetItem = CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
               MaterialGroups.bootsMaterials.get((int)(Math.random() * (double)MaterialGroups.bootsMaterials.size()))
            )
         );
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)npc).getId(), EnumItemSlot.FEET, feetItem));
         return;
      }

      if (slot == 1) {
         ItemStack legsItem = CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
               MaterialGroups.leggingsMaterials.get((int)(Math.random() * (double)MaterialGroups.leggingsMaterials.size()))
            )
         );
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)npc).getId(), EnumItemSlot.LEGS, legsItem));
         return;
      }

      if (slot == 2) {
         ItemStack chestItem = CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
               MaterialGroups.chestplateMaterials.get((int)(Math.random() * (double)MaterialGroups.chestplateMaterials.size()))
            )
         );
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)npc).getId(), EnumItemSlot.CHEST, chestItem));
         return;
      }

      if (slot == 3) {
         ItemStack headItem = CraftItemStack.asNMSCopy(
            new org.bukkit.inventory.ItemStack(
               MaterialGroups.helmetMaterials.get((int)(Math.random() * (double)MaterialGroups.helmetMaterials.size()))
            )
         );
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)npc).getId(), EnumItemSlot.HEAD, headItem));
      }
   }

   @Override
   public synchronized void onRecord(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // Hides the fake player from this viewer only; the object itself is kept, so onByte can show
      // it again.
      connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer)npc}));
      connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer)npc).getId()}));
   }

   public synchronized EntityPlayer createNpc(Player player) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      WorldServer world = ((CraftWorld)player.getWorld()).getHandle();
      // A fresh random UUID per call keeps each fake player's profile distinct; the name comes
      // from BlockUtil.fakeName.
      GameProfile profile = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
      PelriNex plugin = PelriNex.getInstance();
      // Only when hasConfigError returns true does the profile get a signed property whose value
      // and signature are read from the update config under keys from the string table.
      if (plugin.hasConfigError()) {
         plugin = PelriNex.getInstance();
         YamlFile config = plugin.getUpdateConfig();
         String value = config.getString(PlayerState2.decrypt(strings[5]));
         String signature = PelriNex.getInstance().getUpdateConfig().getString(StringDecoderB.decrypt(strings[0]));
         profile.getProperties()
            .put(PlayerState2.decrypt(strings[2]), new Property(StringDecoderB.decrypt(strings[8]), value, signature));
      }

      // The entity is only constructed here; what the viewer sees comes from the two packets sent
      // below.
      EntityPlayer npc = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
      // Placed eight blocks above the player with the same yaw and pitch; a player at y 64 gives a
      // fake player at y 72.
      npc.setLocation(
         player.getLocation().getX(),
         player.getLocation().getY() + 8.0,
         player.getLocation().getZ(),
         player.getLocation().getYaw(),
         player.getLocation().getPitch()
      );
      // Invisibility is set before the spawn packet is built, so the spawned entity is already
      // hidden.
      npc.setInvisible(true);
      connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
      connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
      return npc;
   }

   public Box[] getCollisionBoxes(net.minecraft.server.v1_13_R1.Block block, Location location, BlockPosition position, IBlockData data) {
      // A carpet is treated as one block wide and 0.0625, a sixteenth of a block, tall, starting
      // at the given location.
      if (block instanceof BlockCarpet) {
         return new Box[]{
            new Box(location.toVector(), location.toVector().add(new Vector(1.0, 0.0625, 1.0)))
         };
      }

      // a single snow layer is treated as a flat box
      if (block instanceof BlockSnow && data.get(BlockSnow.LAYERS) == 1) {
         return new Box[]{
            new Box(location.toVector(), location.toVector().add(new Vector(1, 0, 1)))
         };
      }

      List shapes = new ArrayList<>();
      // The min and max calls keep the corners ordered whichever side of the block's far corner
      // the location lies on; for a location of 10, 64, 5 the box spans 10 to 11, 64 to 65 and 5
      // to 6.
      boolean intersects = new AxisAlignedBB(
         Math.min(location.getX(), location.getBlockX() + 1),
         Math.min(location.getY(), location.getBlockY() + 1),
         Math.min(location.getZ(), location.getBlockZ() + 1),
         Math.max(location.getX(), location.getBlockX() + 1),
         Math.max(location.getY(), location.getBlockY() + 1),
         Math.max(location.getZ(), location.getBlockZ() + 1)
      )
         .c(block.a(data, ((CraftWorld)location.getWorld()).getHandle(), position).a());
      // The list therefore holds either one shape or none, so the result has length 0 or 1.
      if (intersects) {
         shapes.add(block.a(data, ((CraftWorld)location.getWorld()).getHandle(), position).a());
      }

      Box[] boxes = new Box[shapes.size()];
      for (int index = 0; index < shapes.size(); index++) {
         AxisAlignedBB box = (AxisAlignedBB)shapes.get(index);
         // The first three fields of the internal box become one Vector corner and the last three
         // the other.
         boxes[index] = new Box(new Vector(box.a, box.b, box.c), new Vector(box.d, box.e, box.f));
      }

      return boxes;
   }

   public boolean hasTag2(Object item, String key) {
      NBTTagCompound tag = ((ItemStack)item).getTag();
      // An item with no tag has no keys, so this returns false instead of dereferencing null.
      if (tag == null) {
         return false;
      }

      return tag.hasKey(key);
   }

   @Override
   public float getBlockFloat(Block block) {
      World world = ((CraftWorld)block.getLocation().getWorld()).getHandle();
      BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
      IBlockData data = world.getType(position);
      // Returns the float that the block's own a method gives for this data, world and position.
      return data.getBlock().a(data, world, position);
   }

   @Override
   public synchronized Location toLocation(Object entity, org.bukkit.World world) {
      // Builds the Location from the entity's server-side coordinates only; yaw and pitch are left
      // at zero.
      return new Location(world, ((EntityLiving)entity).locX, ((EntityLiving)entity).locY, ((EntityLiving)entity).locZ);
   }

   @Override
   public Box[] getFaces(Block block) {
      BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
      World world = ((CraftWorld)block.getWorld()).getHandle();
      IBlockData data = world.getType(position);
      // Reads the block data at the block's position and passes it on, so the faces are the same
      // boxes getCollisionBoxes returns.
      return this.getCollisionBoxes(data.getBlock(), block.getLocation(), position, data);
   }

   @Override
   public synchronized void onEnumAction(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      ((EntityPlayer)npc).ping = BlockUtil.fakePing();
      connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[]{(EntityPlayer)npc}));
      // Converts degrees to the protocol's 256 steps per turn; yaw 90 becomes 64, and yaw 270
      // becomes 192, which wraps to -64 as a byte and still means the same angle.
      byte yaw = (byte)(int)(player.getLocation().getYaw() * 256.0F / 360.0F);
      byte pitch = (byte)(int)(player.getLocation().getPitch() * 256.0F / 360.0F);
      // The fake player turns to face the same way as the viewer, and the final true marks it as
      // on the ground.
      connection.sendPacket(new PacketPlayOutEntityLook(((EntityPlayer)npc).getId(), yaw, pitch, true));
   }

   @Override
   public synchronized void onNew(Player player, Object npc) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // Animation 0 is the main-arm swing, so the fake player appears to swing at this viewer.
      connection.sendPacket(new PacketPlayOutAnimation((EntityPlayer)npc, 0));
   }

   public int getSize(Object tagList) {
      // Returns the number of entries in the given tag list.
      return ((NBTTagList)tagList).size();
   }

   static {
      // unpacks the encrypted string table from two length-prefixed blobs
      String[] decoded = new String[10];
      // Every slot starts as an empty string, so any slot left unfilled is never null.
      java.util.Arrays.fill(decoded, "");
      int count = 0;
      String packed = StringCipher.decode("", 1925512619);
      int packedLength = packed.length();
      // In the first blob the first chunk is 14 characters; each later chunk is preceded by one
      // character that holds its length.
      int chunkLength = 14;
      int offset = -1;
      boolean lastTable = false;

      while (packedLength > 0) {
         offset++;
         // Starting offset at -1 and incrementing first makes the first chunk begin at 0 and each
         // later chunk begin just past its length character.
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int key;
            // Each character is XORed with one of seven fixed keys, chosen by its position within
            // the chunk modulo 7.
            switch (index % 7) {
               case 0:
                  key = 32;
                  break;
               case 1:
                  key = 3;
                  break;
               case 2:
                  key = 102;
                  break;
               case 3:
                  key = 66;
                  break;
               case 4:
                  key = 90;
                  break;
               case 5:
                  key = 22;
                  break;
               default:
                  key = 121;
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
         } while (index < chars.length);

         // Decoded chunks fill the table in order across both blobs, so entry indexes follow chunk
         // order.
         decoded[count++] = new String(chars).intern();
         // While characters remain, the character at the new offset gives the next chunk's length.
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }

         // The loop ends after the second blob is used up; the first blob's end switches to the
         // second.
         if (lastTable) {
            break;
         }

         // The second blob is read the same way, with a first chunk of 8 characters.
         packed = StringCipher.decode("", -100359732);
         packedLength = packed.length();
         chunkLength = 8;
         offset = -1;
         lastTable = true;
      }

      strings = decoded;
   }
}
