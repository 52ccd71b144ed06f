package xyz.PelriNex;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEvent extends Event implements Cancellable {
   private String name;
   private int type;
   private PlayerData source;
   private static HandlerList handlers = new HandlerList();
   private boolean cancelled = false;
   public static boolean flag;

   public PlayerData getSource() {
      return this.source;
   }

   public String getName() {
      return this.name;
   }

   @Override
   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   public int getType() {
      return this.type;
   }

   public static HandlerList getHandlerList() {
      return handlers;
   }

   public HandlerList getHandlers() {
      return handlers;
   }

   public CustomEvent(PlayerData source, String name, int type) {
      this.source = source;
      this.name = name;
      this.type = type;
   }

   public boolean isCancelled() {
      return this.cancelled;
   }
}
