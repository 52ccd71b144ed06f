/*
 * Declares the operations the plugin needs on players, blocks, entities and raw handle or packet
 * objects: reading ping, entity ids, faces and bounding boxes, toggling invisibility, moving a
 * handle, and receiving packet callbacks. Handles and packets are typed as Object, so each
 * implementation decides which concrete classes it accepts and casts them itself.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface BlockActionHandler {

   /**
    * Interface fields are implicitly public static final, so this is a constant false shared by
    * every implementer.
    */
   boolean DISABLED = false;

   boolean isExempt(Player player);

   Location toLocation(Object handle, World world);

   boolean isInvisible(Object handle);

   void setInvisible(Object handle, boolean flagged);

   void onRecord(Player player, Object packet);

   void applyMovement(Object handle, double x, double y, double z, float yaw, float pitch);

   void onEnumAction(Player player, Object packet);

   void onBlockBreak(Player player, Block block);

   void onCatch(Player player, Object packet);

   void onShort(Player player, Object packet);

   void onByte(Player player, Object packet);

   int getPing(Player player);

   Object getSuperValue(Player player);

    Box[] getFaces(Block block);

   int getEntityId(Object handle);

   void onNew(Player player, Object packet);

    Box getBoundingBox(Entity entity);

   float getBlockFloat(Block block);

   Material toMaterial(ItemStack item);

   Object getElseValue(Player player);

}
