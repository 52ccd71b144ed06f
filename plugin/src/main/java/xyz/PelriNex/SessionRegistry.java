/*
 * Keeps one PlayerData per player UUID in a static concurrent map shared across the plugin.
 * Players whose new PlayerData reports exempt are never added, so getSession returns null for them
 * and isActive returns false.
 */
package xyz.PelriNex;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry {
   private static Map<UUID, PlayerData> sessions = new ConcurrentHashMap<>();

   public static void addPlayer(UUID uuid) {
      PlayerData data = new PlayerData(uuid);

      if (data.isExempt()) {
         return;
      }

      sessions.put(uuid, data);
   }

   public static void removePlayer(UUID uuid) {
      sessions.remove(uuid);
   }

   public static PlayerData getSession(UUID uuid) {
      return sessions.get(uuid);
   }

   public static boolean isActive(UUID uuid) {
      if (sessions.containsKey(uuid)) {
         return sessions.get(uuid).isActive();
      }

      return false;
   }

   public static boolean hasPlayer(UUID uuid) {
      return sessions.containsKey(uuid);
   }

   /**
    * Returns the live map itself, so callers' changes alter the registry directly.
    */
   public static Map<UUID, PlayerData> getSessions() {
      return sessions;
   }
}
