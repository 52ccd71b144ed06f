package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;

public class InteractAction extends CheatCheck implements CheckHandler5 {
   public static boolean flag;
   public final InventoryActionCheck check;

   private void process(final EntityInteractEvent event, final PlayerData data) {
      Player player = data.getPlayer();
      Player original = player;
      if (!player.isDead()) {
         player = original;
      } else {
         return;
      }
      
      UUID uuid = player.getUniqueId();
      if (!data.getMovementData().isActive()) {
         return;
      }
      
      this.check.handleViolation(
    	         this.check.getType(), 
    	         player, 
    	         uuid, 
	    	     3L, 
	    	     StringDecryptor.decode("", 578838564), 
	    	     StringDecryptor.decode("", 1245210780), 
	    	     event, 
	    	     new CheckFlag[] {CheckFlag.ALERT, CheckFlag.DEFAULT}, 
	    	     data
	      );
      
   }

   @Override
   public void reset() {
   }

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      try {
	      if (event instanceof EntityInteractEvent) {
	    	  EntityInteractEvent useEvent = (EntityInteractEvent)event;
	    	  this.process(useEvent, data);
	      }
      } catch (Exception ex) {
    	  System.out.print(StringDecryptor.decode("", -490586553));
    	  System.out.print(StringDecryptor.decode("", 1381836231));
    	  ex.printStackTrace();
      }
      
   }

   private InteractAction(final InventoryActionCheck check) {
      this.check = check;
   }

   public InteractAction(final InventoryActionCheck check, final ConfigFlags flags) {
      this(check);
   }
}
