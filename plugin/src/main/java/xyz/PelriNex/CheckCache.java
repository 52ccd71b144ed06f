/*
 * Hands out one Throttle per check class, created lazily and then reused, and offers a static
 * decoder that xors characters working back from the end of a string.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CheckCache {
   private Map cacheByClass = Collections.synchronizedMap(new HashMap());
   public static boolean tamperGuard = 1 != 1;

   /**
    * Keyed by runtime class, so all instances of one check class share a Throttle; computeIfAbsent
    * on the synchronized map creates it at most once.
    */
   public Throttle getEntry(Object check) {
      return (Throttle)this.cacheByClass.computeIfAbsent(check.getClass(), (type) -> {
         return new Throttle(null);
      });
   }

   // xors the characters from the end with alternating keys 83 and 3; with the guard set every character uses 83
   public static String decrypt(String encoded) {
      boolean guarded = CheatCheck.state != 0;
      char[] chars = new char[encoded.length()];
      int index = encoded.length() - 1;

      while(index >= 0) {
         chars[index] = (char)(encoded.charAt(index) ^ 83);
         index--;
         if (guarded) {
            continue;
         }

         // Stops an odd-length string from reading index -1.
         if (index < 0) {
            break;
         }

         chars[index] = (char)(encoded.charAt(index) ^ 3);
         index--;
      }

      return new String(chars);
   }
}
