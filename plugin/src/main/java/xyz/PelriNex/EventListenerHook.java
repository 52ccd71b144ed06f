package xyz.PelriNex;

public interface EventListenerHook {
   boolean ENABLED = false;

   void handle(CancellableEvent event, PlayerData state);
}
