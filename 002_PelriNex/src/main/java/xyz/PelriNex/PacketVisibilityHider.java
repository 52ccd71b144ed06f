/*
 * Hides entities from chosen players at the packet level. hideEntityFrom records the change
 * through the base class and, only when that reports true, sends the viewer an entity-destroy
 * packet for the entity. createListener hands the listed entity packet types and this object to a
 * VisibilityPacketListener. isVisibleTo answers from the base class's hidden-state record.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketVisibilityHider extends VisibilityBase {

   /**
    * Set once at class load and used as the message of the exception thrown when sending the
    * destroy packet fails.
    */
   private static final String ENCODED_ERROR_MESSAGE;

   static {
      // Undo the per-character XOR scrambling of the stored literal
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key cycles with period seven, so characters 0 and 7 both use 93 and character 8
         // uses 68. XOR is its own inverse, so applying the same key twice restores a character.
         switch (i % 7) {
            case 0:
               key = 93;
               break;
            case 1:
               key = 68;
               break;
            case 2:
               key = 84;
               break;
            case 3:
               key = 75;
               break;
            case 4:
               key = 58;
               break;
            case 5:
               key = 56;
               break;
            default:
               key = 124;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // intern makes the field hold the pooled canonical instance of the built string.
      ENCODED_ERROR_MESSAGE = new String(chars).intern();
   }

   /**
    * Types handed to the listener. Each concerns an entity, covering spawn, equipment, movement,
    * look, metadata, effects and block-break animation.
    */
   private static final PacketType[] watchedPackets = new PacketType[]
            {
                    PacketType.Play.Server.ENTITY_EQUIPMENT,
                    PacketType.Play.Server.BED,
                    PacketType.Play.Server.ANIMATION,
                    PacketType.Play.Server.NAMED_ENTITY_SPAWN,
                    PacketType.Play.Server.COLLECT,
                    PacketType.Play.Server.ENTITY_VELOCITY,
                    PacketType.Play.Server.REL_ENTITY_MOVE,
                    PacketType.Play.Server.ENTITY_LOOK,
                    PacketType.Play.Server.REL_ENTITY_MOVE_LOOK,
                    PacketType.Play.Server.ENTITY_TELEPORT,
                    PacketType.Play.Server.ENTITY_HEAD_ROTATION,
                    PacketType.Play.Server.ENTITY_STATUS,
                    PacketType.Play.Server.ATTACH_ENTITY,
                    PacketType.Play.Server.ENTITY_METADATA,
                    PacketType.Play.Server.ENTITY_EFFECT,
                    PacketType.Play.Server.REMOVE_ENTITY_EFFECT,
                    PacketType.Play.Server.BLOCK_BREAK_ANIMATION
            };

  

   public PacketVisibilityHider(Plugin plugin) {
        super(plugin);
   }

  

   @Override
   public boolean hideEntityFrom(Player target, Entity entity) {
      // prepareHide runs before the visibility change is applied.
      this.prepareHide(target, entity);
      // false marks the entity as not visible to this target. If applyVisibility returns false,
      // nothing is sent and the method returns false.
      if (this.applyVisibility(target, entity.getEntityId(), false)) {
         PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
         // The destroy packet carries an array of ids, and here it holds exactly the one entity.
         packet.getIntegerArrays().write(0, new int[]{entity.getEntityId()});

         try {
            this.manager.sendServerPacket(target, packet);
            return true;
         }catch (InvocationTargetException e) {
            // Wraps the checked send failure in an unchecked exception, so hideEntityFrom declares
            // no checked exceptions.
            throw new RuntimeException(MessageDecoder.decode(ENCODED_ERROR_MESSAGE), e);
         }
      } else {
         return false;
      }
   }

  

   @Override
   public PacketAdapter createListener(Plugin plugin) {
      return new VisibilityPacketListener(this, plugin, watchedPackets);
   }

  

   /**
    * Visible exactly when the base class does not report this entity id as hidden for this target.
    */
   @Override
   public boolean isVisibleTo(Player target, int entityId) {
      if (this.isHiddenFor(target, entityId)) {
         return false;
      } else {
          return true;
      }
   }
}
