/*
 * Wraps a reflective Constructor together with the ClassHolder that owns it and creates instances
 * through it. It also has a static string decoder that uses the alternating-XOR scheme with its
 * own keys.
 */
package xyz.PelriNex;

import java.lang.reflect.Constructor;

public class ConstructorWrapper {
   private Constructor constructor;
   private ClassHolder owner;

   public ConstructorWrapper(ClassHolder owner, Constructor constructor) {
      this.owner = owner;
      this.constructor = constructor;
   }

   public Constructor getConstructor() {
      return this.constructor;
   }

   // Decodes an obfuscated string, walking from the end with two alternating XOR keys.
   public static String decode(String src) {
      int baseKey = (2 ^ 5) << 4 ^ 5 << 1;
      int length = src.length();
      char[] chars = new char[length];
      int secondKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
      int index = length - 1;
      int firstKey = 3;

      // Example with four characters: positions 3 and 1 are XORed with firstKey, positions 2 and 0
      // with secondKey.
      while(index >= 0) {
         int position = index--;
         chars[position] = (char)(src.charAt(position) ^ firstKey);
         if (index < 0) {
            break;
         }

         position = index--;
         chars[position] = (char)(src.charAt(position) ^ secondKey);
      }

      return new String(chars);
   }

   public ClassHolder getOwner() {
      return this.owner;
   }

   /**
    * Any exception from Constructor.newInstance, such as wrong arguments, no access, or an
    * exception the constructor throws, is printed and null is returned, so callers must handle
    * null.
    */
   public Object newInstance(Object... args) {
      Object toReturn = null;

      try {
         toReturn = this.constructor.newInstance(args);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return toReturn;
   }
}
