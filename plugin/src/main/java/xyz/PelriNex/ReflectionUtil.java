package xyz.PelriNex;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class ReflectionUtil {
   private static final String modifiersFieldName;
   public static boolean flag;

   static {
      String encoded = StringTable.lookup("", 2127260397);
      if (flag) {
         throw null;
      }

      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      // Each character is XOR-ed with a key picked by its position modulo 7
      while (index < length) {
         int key;
         switch (index % 7) {
            case 0:
               key = 91;
               break;
            case 1:
               key = 32;
               break;
            case 2:
               key = 84;
               break;
            case 3:
               key = 13;
               break;
            case 4:
               key = 35;
               break;
            case 5:
               key = 16;
               break;
            default:
               key = 84;
               break;
         }

         chars[index] = (char) (chars[index] ^ key);
         index++;
      }

      modifiersFieldName = new String(chars).intern();
   }

   // Makes the field accessible and strips its final modifier
   public static Field makeFieldWritable(Field field) throws ReflectiveOperationException {
      Class<Field> fieldClass = Field.class;
      field.setAccessible(true);
      Field modifiersField = fieldClass.getDeclaredField(Decoder.decrypt(modifiersFieldName));
      modifiersField.setAccessible(true);
      modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
      return field;
   }

   public static Method makeMethodAccessible(Method method) throws ReflectiveOperationException {
      method.setAccessible(true);
      return method;
   }

   public static Constructor makeConstructorAccessible(Constructor constructor) throws ReflectiveOperationException {
      constructor.setAccessible(true);
      return constructor;
   }

   // Walks the string from its end, XOR-ing characters alternately with two keys
   public static String decrypt(String s) {
      int length = s.length();
      char[] chars = new char[length];
      int index = length - 1;

      while (index >= 0) {
         chars[index] = (char) (s.charAt(index) ^ 44);
         index--;
         if (index < 0) {
            break;
         }

         if (flag) {
            throw null;
         }

         chars[index] = (char) (s.charAt(index) ^ 18);
         index--;
      }

      return new String(chars);
   }
}
