/*
 * Connects the plugin's BlockActionHandler calls to the 1.12 server internals, for block geometry
 * (collision boxes, a per-block float, entity bounding boxes), player data (ping, server handle)
 * and fake players that exist only on one client. spawnFakePlayer, reached through getElseValue,
 * builds such a player above the real one and sends it only to that player's connection. Other
 * methods take that handle back as a plain Object and cast it to EntityPlayer or EntityLiving to
 * equip, animate, rotate, move, respawn or remove it on that same client. Several methods read
 * CheatCheck.state once per call and take their full path only when it is 0.
 */
package xyz.PelriNex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.AxisAlignedBB;
import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.EntityLiving;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.EnumAnimation;
import net.minecraft.server.v1_12_R1.EnumItemSlot;
import net.minecraft.server.v1_12_R1.IBlockData;
import net.minecraft.server.v1_12_R1.ItemStack;
import net.minecraft.server.v1_12_R1.MinecraftServer;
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
import net.minecraft.server.v1_12_R1.World;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Holds no per-instance state; each method reaches server objects by casting Bukkit arguments to
 * CraftBukkit classes, so it needs the matching v1_12_R1 server.
 */
public class NmsPlayerHelper implements BlockActionHandler {
   /**
    * Shared by all instances; while it is true, each guarded branch ends in throw null, which
    * raises a NullPointerException in place of its normal result.
    */
   public static boolean disabled;

   /**
    * Reads the server block state at the block's integer coordinates and returns the float that
    * the server block's a method gives for that state, world and position.
    */
   @Override
   public float getBlockFloat(Block block) {
      World world = ((CraftWorld)block.getLocation().getWorld()).getHandle();
      BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
      IBlockData data = world.getType(blockPosition);
      return data.getBlock().a(data, world, blockPosition);
   }

   /**
    * Sends a teleport packet built from the entity's current server position to this player alone;
    * the entity must be an EntityLiving or the cast fails.
    */
   @Override
   public void onShort(Player player, Object entity) {
      ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport((EntityLiving) entity));
   }

   /**
    * Dresses the entity, on this player's client only, with a random main-hand item and then at
    * most one random armour piece. The entity must be an EntityPlayer.
    */
   @Override
   public void onCatch(Player player, Object entity) {
      int stage = CheatCheck.state;
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      // Picks a random index in [0, size); with 4 materials and Math.random() giving 0.73, 4 *
      // 0.73 = 2.92 truncates to index 2.
      ItemStack mainHand = CraftItemStack.asNMSCopy(new org.bukkit.inventory.ItemStack(
                                                          MaterialGroups.handMaterials.get((int) (Math.random() * MaterialGroups.handMaterials.size()))));
      connection.sendPacket(new PacketPlayOutEntityEquipment( ((EntityPlayer)entity).getId(),
                                              EnumItemSlot.MAINHAND,
                                              mainHand));
      int flag = stage;
      Random random = MaterialGroups.random;
      // nextInt returns a value from 0 up to one below the constant bound, and each later branch
      // compares this slot against a different expected value.
      int slot = random.nextInt((int)(-349495041L ^ -349495044L));

      ItemStack piece;
      if (flag == 0 && slot == 0) {
         if (disabled) {
            throw null;
         }

         piece = CraftItemStack.asNMSCopy(
                         new org.bukkit.inventory.ItemStack(MaterialGroups.bootsMaterials.get((int) (Math.random() * MaterialGroups.bootsMaterials.size()))));
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)entity).getId(), EnumItemSlot.FEET, piece));
         return;
      }

      // With state 0 the branches test feet, then legs, then chest, then head, moving expected to
      // the next slot's value after each miss; at most one piece is sent.
      int expected = (int)(-1696352690L ^ -1696352689L);
      if (flag == 0) {
         if (slot == expected) {
            if (disabled) {
               throw null;
            }

            piece = CraftItemStack.asNMSCopy(
                            new org.bukkit.inventory.ItemStack(MaterialGroups.leggingsMaterials.get((int) (Math.random() * MaterialGroups.leggingsMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)entity).getId(), EnumItemSlot.LEGS, piece));
            return;
         }

         // This update, and the one below, happen only when state is 0; otherwise expected keeps
         // its first value and only the helmet branch can run.
         expected = (int)(-1584896753L ^ -1584896755L);
      }

      if (flag == 0) {
         if (slot == expected) {
            if (disabled) {
               throw null;
            }

            piece = CraftItemStack.asNMSCopy(
                            new org.bukkit.inventory.ItemStack(MaterialGroups.chestplateMaterials.get((int) (Math.random() * MaterialGroups.chestplateMaterials.size()))));
            connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)entity).getId(), EnumItemSlot.CHEST, piece));
            return;
         }

         expected = (int)(-1538198099L ^ -1538198098L);
      }

      // Reached with any state; sends a helmet only when the slot matches the current expected
      // value.
      if (slot == expected) {
         ItemStack head = CraftItemStack.asNMSCopy(
                              new org.bukkit.inventory.ItemStack(MaterialGroups.helmetMaterials.get((int) (Math.random() * MaterialGroups.helmetMaterials.size()))));
         connection.sendPacket(new PacketPlayOutEntityEquipment(((EntityPlayer)entity).getId(), EnumItemSlot.HEAD, head));
      }
   }

   /**
    * Looks up the server block state at the block's position and hands it to
    * computeCollisionBoxes.
    */
   @Override
   public Box[] getFaces(Block block) {
      BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
      IBlockData iBlockData = ((CraftWorld)block.getWorld()).getHandle().getType(blockPosition);
      return this.computeCollisionBoxes(block, block.getLocation(), blockPosition, iBlockData);
   }

   /**
    * Removes the entity from this player's client and adds it back, which re-sends its profile and
    * spawn data.
    */
   @Override
   public void onByte(Player player, Object entity) {
      PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer) entity}));
      playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) entity).getId()}));
      // The ADD_PLAYER info goes before the spawn packet because the named-entity spawn refers to
      // the player's profile by UUID.
      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{(EntityPlayer) entity}));
      playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn((EntityPlayer) entity));
   }

   /**
    * Returns the server-side EntityPlayer as an Object, the form the Object-taking methods in this
    * handler cast back.
    */
   @Override
   public Object getSuperValue(Player player) {
      return ((CraftPlayer)player).getHandle();
   }

   /**
    * The packet is built from the block state the server holds now, so this player's view of that
    * block is reset to the server's state.
    */
   @Override
   public void onBlockBreak(Player player, Block block) {
      Location blockLocation = block.getLocation();
      PacketPlayOutBlockChange packet = new PacketPlayOutBlockChange(((CraftWorld)blockLocation.getWorld()).getHandle(), new BlockPosition(blockLocation.getBlockX(), blockLocation.getBlockY(), blockLocation.getBlockZ()));
      ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
   }

   @Override
   public Box getBoundingBox(Entity entity) {
      AxisAlignedBB bb = ((CraftEntity)entity).getHandle().getBoundingBox();
      // Copies the six corner values across in the same min-x, min-y, min-z, max-x, max-y, max-z
      // order.
      return new Box(bb.a, bb.b, bb.c, bb.d, bb.e, bb.f);
   }

   /**
    * Returns the latency the server holds for this player, measured from keep-alive replies.
    */
   @Override
   public int getPing(Player player) {
      return ((CraftPlayer)player).getHandle().ping;
   }

   /**
    * Each call builds and shows a new fake player; earlier ones stay on the client until onRecord
    * removes them.
    */
   @Override
   public Object getElseValue(Player player) {
      return this.spawnFakePlayer(player);
   }

   @Override
   public Material toMaterial(org.bukkit.inventory.ItemStack item) {
      // Goes item, then its block form, then numeric block id, then Material, so the result is the
      // Material of the item's block.
      return Material.getMaterial(net.minecraft.server.v1_12_R1.Block.getId(net.minecraft.server.v1_12_R1.Block.asBlock(CraftItemStack.asNMSCopy(item).getItem())));
   }

   @Override
   public int getEntityId(Object entity) {
      return ((EntityLiving) entity).getId();
   }

   /**
    * Builds an EntityPlayer that is not added to the world and makes it visible only to this
    * player's client.
    */
   public EntityPlayer spawnFakePlayer(Player player) {
      PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      WorldServer world = ((CraftWorld) player.getWorld()).getHandle();
      // A fresh random UUID per call keeps each fake profile distinct from the others and from
      // real players.
      GameProfile p = new GameProfile(UUID.randomUUID(), BlockUtil.fakeName());
      String value = StringCipher.decode("", 918222183);
      String signature = StringCipher.decode("", 996101089);
      PropertyMap properties = p.getProperties();
      String name = StringCipher.decode("", 1771026639);
      // The property is stored under the same decoded name that it carries itself.
      properties.put(name, new Property(name, value, signature));
      EntityPlayer player1 = new EntityPlayer(server, world, p, new PlayerInteractManager(world));
      // Copies the player's rotation and places the fake player 8 blocks above; a player at y = 64
      // gives a fake at y = 72.
      player1.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
      // The XOR of two different ints is never zero, so this always passes true.
      player1.setInvisible((-355831205 ^ -355831206) != 0);
      // The info entry is sent before the spawn, as in onByte.
      connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{player1}));
      connection.sendPacket(new PacketPlayOutNamedEntitySpawn(player1));
      return player1;
   }

   /**
    * Sends one animation packet for the entity to this player only; the animation id comes from a
    * constant expression.
    */
   @Override
   public void onNew(Player player, Object entity) {
      PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
      playerConnection.sendPacket(new PacketPlayOutAnimation((EntityPlayer) entity, -1695785129 ^ -1695785129));
   }

   /**
    * Undoes the info entry and the entity on this player's client; the server never tracked the
    * fake player, so nothing else needs clearing.
    */
   @Override
   public void onRecord(Player player, Object entity) {
      PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{(EntityPlayer) entity}));
      playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{((EntityPlayer) entity).getId()}));
   }

   /**
    * Returns true when, with state 0, the stack from cJ() reports a DRINK, EAT or BOW animation; a
    * null stack returns false.
    */
   @Override
   public boolean isExempt(Player player) {
      int stage = CheatCheck.state;
      ItemStack stack = ((CraftLivingEntity)player).getHandle().cJ();

      if (stage == 0 && stack == null) {
         if (disabled) {
            throw null;
         }

         // Both operands are equal, so the XOR is zero and this returns false.
         return (1864364821 ^ 1864364821) != 0;
      }

      // The item's f result is compared in turn against DRINK, EAT and BOW.
      EnumAnimation action = stack.getItem().f(stack);
      EnumAnimation expected = EnumAnimation.DRINK;

      // When state is not 0 the block is skipped, expected stays DRINK and only DRINK is tested
      // below.
      label58: {
         if (stage != 0) {
            break label58;
         }

         if (disabled) {
            throw null;
         }

         if (action == expected) {
            return (1702990892 ^ 1702990893) != 0;
         }

         if (disabled) {
            throw null;
         }

         // Example: with state 0 and an EAT result, the DRINK test misses, expected becomes EAT
         // and the test below returns true.
         expected = EnumAnimation.EAT;
         if (disabled) {
            throw null;
         }

         if (disabled) {
            throw null;
         }

         if (action == expected) {
            return (1702990892 ^ 1702990893) != 0;
         }

         if (disabled) {
            throw null;
         }

         expected = EnumAnimation.BOW;
         if (disabled) {
            throw null;
         }
      }

      // Last test, against BOW after a state-0 pass or against DRINK otherwise.
      if (action == expected) {
         return (1702990892 ^ 1702990893) != 0;
      }

      return (-511773879 ^ -511773879) != 0;
   }

   /**
    * Gives the entity a new fake ping, announces it to this player, then turns the entity to the
    * player's own yaw and pitch.
    */
   @Override
   public void onEnumAction(Player player, Object entity) {
      PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
      ((EntityPlayer) entity).ping = BlockUtil.fakePing();
      playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[]{(EntityPlayer) entity}));
      // Angles become 1/256 turns and wrap in the byte cast: 90 degrees gives 64, and 270 degrees
      // gives 192, stored as -64, which the client reads as the same angle.
      byte yaw = (byte)((int)(player.getLocation().getYaw() * 256.0F / 360.0F));
      byte pitch = (byte)((int)(player.getLocation().getPitch() * 256.0F / 360.0F));
      // The last argument is a constant expression that is true.
      playerConnection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(((EntityPlayer) entity).getId(), yaw, pitch, (222169631 ^ 222169630) != 0));
   }

   /**
    * With state 0, returns an empty array for a missing or air block, the stored box for types in
    * BlockUtil.collisionBoxes, or else whatever the server block's a method leaves in
    * collisionBoxes.
    */
   private Box[] computeCollisionBoxes(Block block, Location blockLocation, BlockPosition blockPosition, IBlockData iBlockData) {
      List<AxisAlignedBB> collisionBoxes = new ArrayList<>();
      int stage = CheatCheck.state;
      org.bukkit.World world = block.getWorld();
      // Looks the block up again through BlockUtil at the same coordinates; a null result ends the
      // computation with no boxes.
      Block blockASD = BlockUtil.getBlockAt(new Location(world, blockLocation.getX(), blockLocation.getY(), blockLocation.getZ()));

      compute: {
         if (stage == 0) {
            if (disabled) {
               throw null;
            }

            if (blockASD == null) {
               break compute;
            }

            if (disabled) {
               throw null;
            }
         }

         Object collisionBoxList = null;
         boolean matches = blockASD.getType().equals(Materials.AIR.toMaterial());
         if (stage == 0) {
            if (disabled) {
               throw null;
            }

            if (matches) {
               break compute;
            }

            if (disabled) {
               throw null;
            }

            // Types with an entry in BlockUtil.collisionBoxes take their stored Box in place of
            // the server's shape.
            Map<?, ?> boxes = BlockUtil.collisionBoxes;
            matches = boxes.containsKey(blockASD.getType());
            if (disabled) {
               throw null;
            }
         }

         // true: take the shape from the block itself, false: use the stored box
         boolean useBlockShape;
         if (!matches) {
            useBlockShape = true;
         } else {
            if (disabled) {
               throw null;
            }

            collisionBoxList = BlockUtil.collisionBoxes.get(blockASD.getType());
            useBlockShape = false;
         }

         while(true) {
            if (!useBlockShape) {
               // The stored Box is moved by translate with the block's corner position before it
               // becomes a server box.
               Box temp = ((Box)collisionBoxList).translate(blockASD.getLocation().toVector());
               collisionBoxes.add(new AxisAlignedBB(temp.getMin().getX(), temp.getMin().getY(), temp.getMin().getZ(), temp.getMax().getX(), temp.getMax().getY(), temp.getMax().getZ()));
               if (stage != 0) {
                  useBlockShape = true;
                  continue;
               }

               break;
            }

            WorldServer world1 = ((CraftWorld)world).getHandle();
            net.minecraft.server.v1_12_R1.Block block1 = iBlockData.getBlock();
            // Spans from the block's corner to the corner plus a constant offset on each axis; min
            // and max keep the corners ordered.
            collisionBoxList = new AxisAlignedBB(Math.min(blockLocation.getX(), (double)(blockLocation.getBlockX() + (-1208633628 ^ -1208633627))), Math.min(blockLocation.getY(), (double)(blockLocation.getBlockY() + (561896890 ^ 561896891))), Math.min(blockLocation.getZ(), (double)(blockLocation.getBlockZ() + (-379645142 ^ -379645141))), Math.max(blockLocation.getX(), (double)(blockLocation.getBlockX() + (848064304 ^ 848064305))), Math.max(blockLocation.getY(), (double)(blockLocation.getBlockY() + (1438384643 ^ 1438384642))), Math.max(blockLocation.getZ(), (double)(blockLocation.getBlockZ() + (1802232022 ^ 1802232023))));
            if (stage == 0) {
               // Passes the query box, the output list, a null entity and a constant flag to the
               // server block's a method; the loop then ends.
               block1.a(iBlockData, world1, blockPosition, (AxisAlignedBB) collisionBoxList, collisionBoxes, null, (877470336 ^ 877470337) != 0);
               break;
            }

            useBlockShape = false;
         }
      }

      // The set drops boxes that are equal under Box's own equality, so duplicate results come
      // back only once.
      Set<Box> boxes = new HashSet<>();
      collisionBoxes.forEach((bbx) -> {
         boxes.add(new Box(bbx.a, bbx.b, bbx.c, bbx.d, bbx.e, bbx.f));
      });
      // The length expression is zero, so toArray allocates an array of the set's size.
      return boxes.toArray(new Box[-934516013 ^ -934516013]);
   }

   /**
    * The entity must be an EntityPlayer; the flag is set on the server object only, with no packet
    * sent here.
    */
   @Override
   public void setInvisible(Object entity, boolean flagged) {
      ((EntityPlayer) entity).setInvisible(flagged);
   }

   @Override
   public Location toLocation(Object entity, org.bukkit.World world) {
      // Reads the entity's server coordinates; yaw and pitch are not copied, so they stay 0.
      return new Location(world, ((EntityLiving) entity).locX, ((EntityLiving) entity).locY, ((EntityLiving) entity).locZ);
   }

   /**
    * Moves only the server object; clients see the change only after a later packet such as the
    * teleport from onShort.
    */
   @Override
   public void applyMovement(Object entity, double x, double y, double z, float yaw, float pitch) {
      ((EntityLiving) entity).setLocation(x, y, z, yaw, pitch);
   }

   @Override
   public boolean isInvisible(Object entity) {
      // Reads the flag from the EntityPlayer, which reflects setInvisible calls on the same
      // object.
      return ((EntityPlayer) entity).isInvisible();
   }

}
