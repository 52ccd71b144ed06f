/*
 * Wraps a ProtocolLib client entity-action packet so callers read and write its fields by slot
 * rather than through the raw container: integer slot 0 holds the entity id, integer slot 1 the
 * count, and the player action has its own enum slot.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class EntityActionPacket extends PacketWrapper {
   public static final PacketType ENTITY_ACTION_TYPE = PacketType.Play.Client.ENTITY_ACTION;

   public EntityActionPacket() {
      super(new PacketContainer(ENTITY_ACTION_TYPE), ENTITY_ACTION_TYPE);
      // Fills every field with a default value so the getters return values on a new packet before
      // any setter has run.
      this.handle.getModifier().writeDefaults();
   }

   public EntityActionPacket(PacketContainer container) {
      super(container, ENTITY_ACTION_TYPE);
   }

   public int getEntityId() {
      return (Integer) this.handle.getIntegers().read(0);
   }

   public EnumWrappers.PlayerAction getPlayerAction() {
      return (EnumWrappers.PlayerAction) this.handle.getPlayerActions().read(0);
   }

   public int getCount() {
      return (Integer) this.handle.getIntegers().read(1);
   }

   public void setPlayerAction(EnumWrappers.PlayerAction action) {
      this.handle.getPlayerActions().write(0, action);
   }

   public void setEntityId(int v) {
      this.handle.getIntegers().write(0, v);
   }

   public void setSynchronized(int value) {
      this.handle.getIntegers().write(0, value);
   }

   /**
    * ProtocolLib resolves the id in integer slot 0 to an entity within the given world.
    */
   public Entity getEntity(World world) {
      return (Entity) this.handle.getEntityModifier(world).read(0);
   }

   /**
    * Uses the world of the player the event concerns, so the lookup only finds an entity in that
    * player's world.
    */
   public Entity getEntityFromEvent(PacketEvent event) {
      return this.getEntity(event.getPlayer().getWorld());
   }
}
