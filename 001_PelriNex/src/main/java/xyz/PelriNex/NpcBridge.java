/*
 * Adapts server internals to the VersionAdapter calls: fake players that exist only as packets on
 * one viewer's connection, entity and block bounds, and queries on item NBT. spawnNpc, also
 * reached through getPlayerState, builds an EntityPlayer and shows it to a single player. Later
 * calls take that same handle as an Object and cast it back: teleport moves it on the server only,
 * setPlayerState pushes the new position, clearPlayerData refreshes latency and head look,
 * removePlayerData equips it, applyEffect despawns it and setPlayerData respawns it. A static
 * string table, built once at class load, supplies field and config keys to getEntityData and
 * spawnNpc.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.AxisAlignedBB;
import net.minecraft.server.v1_8_R3.Block;
import net.minecraft.server.v1_8_R3.BlockCarpet;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.BlockSnow;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.PacketPlayOutAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class NpcBridge implements VersionAdapter {
   /**
    * Filled once by the static initializer and only read afterwards; getEntityData and spawnNpc
    * index into it.
    */
   private static final String[] decodedStrings;
   public static boolean guard = false;

   // Decodes the string table used by the lookups below
   private static String[] decryptStrings() {
      String[] result = new String[(int)(509496104L ^ 509496098L)];
      int index = (int)(-779902483L ^ -779902483L);
      String code;
      // The first encoded source is consumed as a run of groups; the character at each group's
      // start position gives that group's length.
      int length = (code = StringCipher.decode("", 1504617231)).length();
      int groupLength = (int)(-1544404699L ^ -1544404703L);
      int position = (int)(1552028008L ^ -1552028009L);

      outer:
      while(true) {
         // position points at the length character, so it steps past it before the group is cut
         // out.
         position++;
         String group = code.substring(position, position + groupLength);
         int mode = (int)(-1735153234L ^ 1735153233L);
         if (guard) {
            throw null;
         }

         while(true) {
            int currentMode = mode;
            char[] chars = group.toCharArray();
            int charCount = chars.length;
            int charIndex = (int)(1221742555L ^ 1221742555L);

            do {
               int key;
               // The key depends only on the character's index within its group, cycling through a
               // fixed set of keys.
               switch(charIndex % (int)(802434280L ^ 802434287L)) {
                  case 0:
                     key = (int)(-882189336L ^ -882189407L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  case 1:
                     key = (int)(-1499250218L ^ -1499250241L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  case 2:
                     key = (int)(-1046575070L ^ -1046574987L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  case 3:
                     key = (int)(1966801024L ^ 1966801068L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  case 4:
                     key = (int)(402773823L ^ 402773866L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  case 5:
                     key = (int)(-67305950L ^ -67305976L);
                     if (guard) {
                        throw null;
                     }
                     break;
                  default:
                     key = (int)(1456680717L ^ 1456680807L);
               }

               chars[charIndex] = (char)(chars[charIndex] ^ key);
               charIndex++;
            } while(charIndex < charCount);

            // Interned so equal decoded entries share one instance.
            String decodedGroup = (new String(chars)).intern();
            result[index++] = decodedGroup;
            if ((position += groupLength) < length) {
               // Reads the length of the next group from the character that follows the group just
               // decoded.
               groupLength = code.charAt(position);
               if (guard) {
                  throw null;
               }

               if (currentMode != 0) {
                  continue outer;
               }
            } else {
               // The mode flag records which of the two sources is being read; the table is
               // returned only when the second source runs out.
               if (currentMode == 0) {
                  return result;
               }

               // After the first source is used up, reading restarts from the head of a second
               // source, and the results keep filling the same array.
               length = (code = StringCipher.decode("", 2021880232)).length();
               groupLength = (int)(806350097L ^ 806350105L);
               position = (int)(-167582158L ^ 167582157L);
            }

            position++;
            group = code.substring(position, position + groupLength);
            mode = (int)(327504533L ^ 327504533L);
            if (guard) {
               throw null;
            }
         }
      }
   }

   @Override
   public synchronized void sendUpdate(Player p, Object owner) {
      // Sent only on this viewer's connection, so no other player sees the animation.
      PlayerConnection conn = ((CraftPlayer)p).getHandle().playerConnection;
      EntityPlayer npcOwnerHandle = (EntityPlayer)owner;
      // Animation type zero is the arm swing, shown for the fake player.
      conn.sendPacket(
         new PacketPlayOutAnimation(
            npcOwnerHandle,
            (int)(1257942274L ^ 1257942274L)
         )
      );
   }

   @Override
   public synchronized void setActive(Object owner, boolean active) {
      EntityPlayer npc = (EntityPlayer)owner;
      // The flag set here is what isValid later reads back.
      npc.setInvisible(active);
   }

   // Reads the bounding box through reflection, falling back to a second set of field names
   @Override
   public Bounds getEntityData(Entity entity) {
      // The reflective reads below assume the entity is a CraftLivingEntity; any other Entity
      // fails on this cast before the try block.
      AxisAlignedBB bb = ((CraftLivingEntity)entity).getHandle().getBoundingBox();
      Class<?> cls = bb.getClass();

      double minX = 0.0;
      double minY = 0.0;
      double minZ = 0.0;
      double maxX = 0.0;
      double maxY = 0.0;
      double maxZ = 0.0;
      readFields: {
         try {
            // Six public fields are looked up by name; any lookup failure, or a value that is not
            // a Double, throws and sends control to the fallback names.
            Field fieldA = cls.getField(KeyCipher.decrypt(StringCipher.decode("", -1247125579)));
            Field fieldB = cls.getField(
               NameCipher.decryptString(StringCipher.decode("", -1174776163))
            );
            Field fieldC = cls.getField(KeyCipher.decrypt(StringCipher.decode("", 777161671)));
            Field fieldD = cls.getField(
               NameCipher.decryptString(StringCipher.decode("", 755913698))
            );
            Field fieldE = cls.getField(KeyCipher.decrypt(StringCipher.decode("", -1997295044)));
            Field fieldF = cls.getField(
               NameCipher.decryptString(StringCipher.decode("", -1027740083))
            );
            // The first three fields form the minimum corner and the last three the maximum corner
            // of the returned Bounds.
            minX = (Double)fieldA.get(bb);
            minY = (Double)fieldB.get(bb);
            minZ = (Double)fieldC.get(bb);
            maxX = (Double)fieldD.get(bb);
            maxY = (Double)fieldE.get(bb);
            maxZ = (Double)fieldF.get(bb);
         } catch (Exception e) {
            // The second attempt repeats the same six reads, but takes its names from the decoded
            // table.
            try {
               String[] arr = decodedStrings;
               Field fieldA = cls.getField(KeyCipher.decrypt(arr[(int)(95090029L ^ 95090020L)]));
               Field fieldB = cls.getField(
                  NameCipher.decryptString(arr[(int)(780204325L ^ 780204327L)])
               );
               Field fieldC = cls.getField(KeyCipher.decrypt(arr[(int)(-700352200L ^ -700352196L)]));
               Field fieldD = cls.getField(
                  NameCipher.decryptString(arr[(int)(-366290998L ^ -366290997L)])
               );
               Field fieldE = cls.getField(KeyCipher.decrypt(arr[(int)(1793868259L ^ 1793868259L)]));
               Field fieldF = cls.getField(
                  NameCipher.decryptString(arr[(int)(122767556L ^ 122767555L)])
               );
               minX = (Double)fieldA.get(bb);
               minY = (Double)fieldB.get(bb);
               minZ = (Double)fieldC.get(bb);
               maxX = (Double)fieldD.get(bb);
               maxY = (Double)fieldE.get(bb);
               maxZ = (Double)fieldF.get(bb);
            } catch (Exception e1) {
               // If both attempts fail, the trace is printed and the method still returns a
               // Bounds; corners not assigned before the failure keep their 0.0 defaults.
               e1.printStackTrace();
               break readFields;
            }
            if (guard) {
               throw null;
            }
            break readFields;
         }
         if (guard) {
            throw null;
         }
      }

      return new Bounds(
         new Vector(minX, minY, minZ), new Vector(maxX, maxY, maxZ)
      );
   }

   /**
    * Creates a fake player for one viewer and returns its server handle, which the caller must
    * hold on to and pass back to the other methods. The entity is never added to the world, so
    * only packets on this connection make it visible.
    */
   public synchronized EntityPlayer spawnNpc(Player p) {
      PlayerConnection conn = ((CraftPlayer)p).getHandle().playerConnection;
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      int guardValue = PelriNex.guard;
      WorldServer world = ((CraftWorld)p.getWorld()).getHandle();
      // A random UUID is drawn on every call, so each fake player gets a separate profile even
      // when PlayerUtil repeats a name.
      GameProfile profile = new GameProfile(
         UUID.randomUUID(), PlayerUtil.nextName()
      );
      applySkin: {
         PelriNex plugin = PelriNex.getInstance();
         if (guardValue == 0) {
            if (guard) {
               throw null;
            }

            // The skin block is skipped when hasConfigError() returns false; the texture property
            // is applied only when it returns true.
            if (!plugin.hasConfigError()) {
               break applySkin;
            }

            if (guard) {
               throw null;
            }

            plugin = PelriNex.getInstance();
            if (guard) {
               throw null;
            }
         }

         // Texture and signature are read from the update config; both go into one Property placed
         // under a decoded key.
         YamlConfigFile updateConfig = plugin.getUpdateConfig();
         String[] arr = decodedStrings;
         String texture = updateConfig.getString(
            KeyCipher.decrypt(arr[(int)(-1106104750L ^ -1106104748L)])
         );
         String signature = PelriNex.getInstance()
            .getUpdateConfig()
            .getString(NameCipher.decryptString(arr[(int)(264421514L ^ 264421519L)]));
         profile.getProperties()
            .put(
               KeyCipher.decrypt(arr[(int)(1627865853L ^ 1627865854L)]),
               new Property(
                  NameCipher.decryptString(arr[(int)(-912187424L ^ -912187416L)]),
                  texture,
                  signature
               )
            );
      }

      EntityPlayer npc = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
      // Placed 8.0 blocks above the viewer, with the viewer's yaw and pitch; a viewer at y=64 gets
      // the fake player at y=72.
      npc.setLocation(
         p.getLocation().getX(),
         p.getLocation().getY() + 8.0,
         p.getLocation().getZ(),
         p.getLocation().getYaw(),
         p.getLocation().getPitch()
      );
      npc.setInvisible((int)(-1501125525L ^ -1501125526L) != 0);
      // The player-info ADD_PLAYER packet must come before the named spawn, because the client
      // builds the named entity from a profile already in its player list.
      conn.sendPacket(
         new PacketPlayOutPlayerInfo(
            PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc
         )
      );
      conn.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
      return npc;
   }

   @Override
   public int getSize(Object state) {
      // The caller must pass an NBTTagList, as returned by resolveValue; anything else fails the
      // cast.
      NBTTagList list = (NBTTagList)state;
      return list.size();
   }

   @Override
   public synchronized Object getPlayerData(Player p) {
      // Returns the live NMS handle, not a copy.
      return ((CraftPlayer)p).getHandle();
   }

   // Gives the fake player a random item in slot 0 and, depending on a roll, one more random item
   @Override
   public synchronized void removePlayerData(Player humanPlayer, Object npcOwner) {
      int guardValue = PelriNex.guard;
      PlayerConnection conn = ((CraftPlayer)humanPlayer).getHandle().playerConnection;
      // Math.random() times size, truncated, gives an index from 0 to size-1; for example size 10
      // and 0.73 give index 7. An empty list would make get(0) throw, so the lists must not be
      // empty.
      ItemStack stack = CraftItemStack.asNMSCopy(
         new org.bukkit.inventory.ItemStack(
            (Material)BlockLists.primaryMaterials
               .get((int)(Math.random() * BlockLists.primaryMaterials.size()))
         )
      );
      conn.sendPacket(
         new PacketPlayOutEntityEquipment(
            ((EntityPlayer)npcOwner).getId(),
            (int)(654676847L ^ 654676847L),
            stack
         )
      );
      // One bounded roll decides which further list, if any, provides a second item; each matching
      // branch sends one packet and returns.
      int roll = BlockLists.random.nextInt((int)(773299723L ^ 773299720L));
      if (guardValue == 0 && roll == 0) {
         if (guard) {
            throw null;
         }

         conn.sendPacket(
            new PacketPlayOutEntityEquipment(
               ((EntityPlayer)npcOwner).getId(),
               (int)(1522302074L ^ 1522302075L),
               CraftItemStack.asNMSCopy(
                  new org.bukkit.inventory.ItemStack(
                     (Material)BlockLists.secondaryMaterials
                        .get((int)(Math.random() * BlockLists.secondaryMaterials.size()))
                  )
               )
            )
         );
         return;
      }

      int expected = (int)(1211938406L ^ 1211938407L);
      if (guardValue == 0) {
         if (roll == expected) {
            if (guard) {
               throw null;
            }

            conn.sendPacket(
               new PacketPlayOutEntityEquipment(
                  ((EntityPlayer)npcOwner).getId(),
                  (int)(1720196644L ^ 1720196646L),
                  CraftItemStack.asNMSCopy(
                     new org.bukkit.inventory.ItemStack(
                        (Material)BlockLists.tertiaryMaterials
                           .get((int)(Math.random() * BlockLists.tertiaryMaterials.size()))
                     )
                  )
               )
            );
            return;
         }

         expected = (int)(-1679458478L ^ -1679458480L);
         if (roll == expected) {
            if (guard) {
               throw null;
            }

            conn.sendPacket(
               new PacketPlayOutEntityEquipment(
                  ((EntityPlayer)npcOwner).getId(),
                  (int)(-263271754L ^ -263271755L),
                  CraftItemStack.asNMSCopy(
                     new org.bukkit.inventory.ItemStack(
                        (Material)BlockLists.quaternaryMaterials
                           .get((int)(Math.random() * BlockLists.quaternaryMaterials.size()))
                     )
                  )
               )
            );
            return;
         }

         expected = (int)(1756385829L ^ 1756385830L);
      }

      // A roll that matches none of the compared values sends only the first item.
      if (roll == expected) {
         conn.sendPacket(
            new PacketPlayOutEntityEquipment(
               ((EntityPlayer)npcOwner).getId(),
               (int)(1765947272L ^ 1765947276L),
               CraftItemStack.asNMSCopy(
                  new org.bukkit.inventory.ItemStack(
                     (Material)BlockLists.quinaryMaterials
                        .get((int)(Math.random() * BlockLists.quinaryMaterials.size()))
                  )
               )
            )
         );
      }
   }

   @Override
   public boolean hasTag2(Object item, String tag) {
      int guardValue = PelriNex.guard;
      // getTag() can be null for an item without NBT, which is answered false here before hasKey
      // is called.
      NBTTagCompound nbtTag = ((ItemStack)item).getTag();
      if (guardValue == 0) {
         if (nbtTag == null) {
            return false;
         }

         if (guard) {
            throw null;
         }
      }

      return nbtTag.hasKey(tag);
   }

   /**
    * Turns a block into an array of boxes in world coordinates. Carpet and one particular
    * snow-layer count are handled directly; every other block takes its boxes from the list filled
    * by block.a.
    */
   public Bounds[] getCollisionBoxes(Block block, Location loc, BlockPosition blockPosition, IBlockData iBlockData) {
      int guardValue = PelriNex.guard;
      // The size variable doubles as a type flag here and as the array length further down.
      int size = block instanceof BlockCarpet ? 1 : 0;
      boolean useCollisionList = false;
      if (guardValue == 0) {
         if (size != 0) {
            // carpets get a flat box one sixteenth of a block high
            if (guard) {
               throw null;
            }

            size = (int)(-627918982L ^ -627918981L);
            if (guard) {
               throw null;
            }

            Bounds[] blockBounds = new Bounds[size];
            // The box starts at loc itself, so the caller must pass a block-aligned location for
            // it to match the block cell; a block at (10, 64, 5) gives (10, 64, 5) to (11,
            // 64.0625, 6).
            blockBounds[(int)(2069611138L ^ 2069611138L)] = new Bounds(
               loc.toVector(),
               loc.toVector().add(new Vector(1.0, 0.0625, 1.0))
            );
            return blockBounds;
         }

         size = block instanceof BlockSnow ? 1 : 0;
         if (size == 0) {
            useCollisionList = true;
         } else {
            if (guard) {
               throw null;
            }

            // The number of snow layers is read from the block state; only one value skips the
            // general path.
            size = (Integer)iBlockData.get(BlockSnow.LAYERS);
            if (guard) {
               throw null;
            }

            if (size != (int)(-1668774525L ^ -1668774526L)) {
               useCollisionList = true;
            } else {
               if (guard) {
                  throw null;
               }

               size = (int)(-1564253944L ^ -1564253943L);
               if (guard) {
                  throw null;
               }
            }
         }
      }

      if (useCollisionList) {
         List<AxisAlignedBB> boxes = new ArrayList<>();
         // A mask spanning the block cell is built from the integer block coordinates and handed
         // to block.a with the empty list.
         AxisAlignedBB bb = AxisAlignedBB.a(
            (double)loc.getBlockX(),
            (double)loc.getBlockY(),
            (double)loc.getBlockZ(),
            (double)(loc.getBlockX() + (int)(530511442L ^ 530511443L)),
            (double)(loc.getBlockY() + (int)(-935183073L ^ -935183074L)),
            (double)(loc.getBlockZ() + (int)(-764157889L ^ -764157890L))
         );
         // The null argument takes the place of an entity; whatever block.a leaves in boxes
         // becomes the result.
         block.a(
            ((CraftWorld)loc.getWorld()).getHandle(),
            blockPosition,
            iBlockData,
            bb,
            boxes,
            null
         );
         // When block.a adds nothing, the result is an empty array rather than null.
         Bounds[] blockBounds = new Bounds[boxes.size()];

         for(int i = (int)(-1322411438L ^ -1322411438L); i < boxes.size(); ++i) {
            // Fields a, b and c are taken as the minimum corner and d, e and f as the maximum.
            AxisAlignedBB box = (AxisAlignedBB)boxes.get(i);
            Bounds boxBounds = new Bounds(
               new Vector(box.a, box.b, box.c),
               new Vector(box.d, box.e, box.f)
            );
            blockBounds[i] = boxBounds;
            if (guard) {
               throw null;
            }
         }

         return blockBounds;
      }

      // a single snow layer gets a box without height
      Bounds[] blockBounds = new Bounds[size];
      // Uses equal x and z extents and zero height, so the box is flat at loc.
      int edge = (int)(346701670L ^ 346701671L);
      blockBounds[(int)(-492510434L ^ -492510434L)] = new Bounds(
         loc.toVector(),
         loc.toVector().add(new Vector(edge, (int)(-793917073L ^ -793917073L), edge))
      );
      return blockBounds;
   }

   @Override
   public void handleBlockBreak(Player player, org.bukkit.block.Block blk) {
      Location block = blk.getLocation();
      // The packet is built from the world's state at that position, so the viewer is told what
      // the server holds there, undoing a change shown only on the client.
      PacketPlayOutBlockChange change = new PacketPlayOutBlockChange(
         ((CraftWorld)block.getWorld()).getHandle(),
         new BlockPosition(block.getBlockX(), block.getBlockY(), block.getBlockZ())
      );
      ((CraftPlayer)player).getHandle().playerConnection.sendPacket(change);
   }

   @Override
   public int applyAmount(Object item, int index) {
      NBTTagList list = (NBTTagList)item;
      // Gives the character length of the string at that index in the list.
      return list.getString(index).length();
   }

   @Override
   public synchronized int getId(Object owner) {
      EntityLiving entity = (EntityLiving)owner;
      return entity.getId();
   }

   @Override
   public synchronized Location resolveLocation(Object owner, World world) {
      EntityLiving entity = (EntityLiving)owner;
      // Only the position is copied; yaw and pitch stay at zero.
      return new Location(world, entity.locX, entity.locY, entity.locZ);
   }

   @Override
   public synchronized void setPlayerState(Player humanPlayer, Object owner) {
      // Sends the position the server-side entity holds now, so it must come after teleport for
      // the viewer to see the move.
      EntityLiving user = (EntityLiving)owner;
      ((CraftPlayer)humanPlayer).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(user));
   }

   @Override
   public Object getPlayerState(Player player) {
      return this.spawnNpc(player);
   }

   @Override
   public synchronized void teleport(Object owner, double x, double y, double z, float yaw, float pitch) {
      EntityLiving entity = (EntityLiving)owner;
      // Changes only the server-side copy; no packet goes out until setPlayerState.
      entity.setLocation(x, y, z, yaw, pitch);
   }

   @Override
   public Object resolveValue(Object item, String type, int value) {
      ItemStack itemstack = (ItemStack)item;
      // getTag() is dereferenced at once, so callers should check isEnabled first; value is the
      // NBT element type the list must contain.
      return itemstack.getTag().getList(type, value);
   }

   @Override
   public float getHardness(org.bukkit.block.Block block) {
      net.minecraft.server.v1_8_R3.World world = ((CraftWorld)block.getLocation().getWorld()).getHandle();
      BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
      // Returns whatever float the block type's g method gives for this world and position.
      return world.getType(pos).getBlock().g(world, pos);
   }

   @Override
   public synchronized void clearPlayerData(Player p, Object npcOwner) {
      // A new random ping is set and pushed as a latency update so the tab entry of the fake
      // player changes.
      PlayerConnection conn = ((CraftPlayer)p).getHandle().playerConnection;
      ((EntityPlayer)npcOwner).ping = PlayerUtil.nextPing();
      conn.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, (EntityPlayer)npcOwner));
      // Angles are packed into 256 steps per turn and cut to a byte: yaw 90 becomes 64, and yaw
      // 270 becomes 192, which wraps to -64.
      byte yaw = (byte)((int)(p.getLocation().getYaw() * 256.0F / 360.0F));
      byte pitch = (byte)((int)(p.getLocation().getPitch() * 256.0F / 360.0F));
      // The fake player's head is turned to the viewer's own yaw and pitch.
      conn.sendPacket(
         new PacketPlayOutEntity.PacketPlayOutEntityLook(
            ((EntityPlayer)npcOwner).getId(), yaw, pitch, (int)(786367190L ^ 786367191L) != 0
         )
      );
   }

   @Override
   public synchronized void setPlayerData(Player humanPlayer, Object npcOwner) {
      PlayerConnection conn = ((CraftPlayer)humanPlayer).getHandle().playerConnection;
      // Runs a full despawn followed by a fresh spawn with the same profile and entity id, in the
      // same order as spawnNpc.
      conn.sendPacket(
         new PacketPlayOutPlayerInfo(
            PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer)npcOwner
         )
      );
      conn.sendPacket(
         new PacketPlayOutEntityDestroy(
            new int[]{((EntityPlayer)npcOwner).getId()}
         )
      );
      conn.sendPacket(
         new PacketPlayOutPlayerInfo(
            PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (EntityPlayer)npcOwner
         )
      );
      conn.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer)npcOwner));
   }

   @Override
   public boolean isEnabled(Object state) {
      ItemStack item = (ItemStack)state;
      // Returns true when the native item carries an NBT compound, which resolveValue needs before
      // it is called.
      return item.hasTag();
   }

   @Override
   public Object toNative(org.bukkit.inventory.ItemStack itemStack) {
      return CraftItemStack.asNMSCopy(itemStack);
   }

   @Override
   public synchronized boolean isValid(Object owner) {
      EntityPlayer npc = (EntityPlayer)owner;
      // Reports the invisibility flag last set by setActive or by spawnNpc.
      return npc.isInvisible();
   }

   @Override
   public synchronized void applyEffect(Player humanPlayer, Object owner) {
      PlayerConnection conn = ((CraftPlayer)humanPlayer).getHandle().playerConnection;
      // Removes the tab entry and then destroys the entity on this viewer's client only; the
      // server handle survives and can be shown again with setPlayerData.
      conn.sendPacket(
         new PacketPlayOutPlayerInfo(
            PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (EntityPlayer)owner
         )
      );
      conn.sendPacket(
         new PacketPlayOutEntityDestroy(
            new int[]{((EntityPlayer)owner).getId()}
         )
      );
   }

   @Override
   public Bounds[] getDropsFor(org.bukkit.block.Block block) {
      // Reads the block's current NMS state at its position and passes the block-aligned location
      // into getCollisionBoxes.
      BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
      net.minecraft.server.v1_8_R3.World world = ((CraftWorld)block.getWorld()).getHandle();
      IBlockData iBlockData = world.getType(position);
      Block nmsBlock = iBlockData.getBlock();
      return this.getCollisionBoxes(nmsBlock, block.getLocation(), position, iBlockData);
   }

   static {
      // Runs at class load; if decoding throws, the class fails to initialize and no adapter can
      // be made.
      decodedStrings = decryptStrings();
   }
}
