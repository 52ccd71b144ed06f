/*
 * Finds declared methods of the target class held by MemberLookup by index, by simple descriptor
 * or by name and parameter types, and passes each hit through ReflectionUtil.makeMethodAccessible.
 * The overrides route the base class's generic member hooks to the Method-typed versions here.
 * methodAt, findMethodByDescriptor and findMethodByNames have OrNull variants that turn failures
 * into null. Wrapped variants put the result, possibly null, into a ReflectedMethod. A static
 * block unmasks two strings that are used to build the not-found message.
 */
package xyz.PelriNex;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

public class MethodFinder extends MemberLookup {
   private static final String[] names;

   static {
      // The packed text holds two masked chunks: the first is 10 chars long, every later one is preceded by its length char.
      String[] decoded = new String[2];
      int count = 0;
      // The packed text comes from StringCipher with a fixed key; the loop below only splits and
      // unmasks it.
      String packed = StringCipher.decode("", -839073079);
      int packedLength = packed.length();
      int chunkLength = 10;
      // Starting at -1 makes the first ++start land on 0, and on later passes it steps over the
      // length char. For example, chunk one is substring(0,10), start becomes 10, charAt(10) gives
      // the next length L, and the next chunk is substring(11, 11+L).
      int start = -1;

      while(true) {
         ++start;
         char[] chars = packed.substring(start, start + chunkLength).toCharArray();

         for(int j = 0; j < chars.length; ++j) {
            int mask;
            // The mask depends on position modulo 7 and restarts at each chunk because j resets to
            // 0.
            switch(j % 7) {
               case 0:
                  mask = 46;
                  break;
               case 1:
                  mask = 25;
                  break;
               case 2:
                  mask = 16;
                  break;
               case 3:
                  mask = 26;
                  break;
               case 4:
                  mask = 99;
                  break;
               case 5:
                  mask = 105;
                  break;
               default:
                  mask = 109;
                  break;
            }

            chars[j] = (char)(chars[j] ^ mask);
         }

         // The array holds two entries, so packed text with a third chunk would throw
         // ArrayIndexOutOfBoundsException here.
         decoded[count++] = new String(chars).intern();
         start += chunkLength;
         if(start >= packedLength) {
            break;
         }

         chunkLength = packed.charAt(start);
      }

      names = decoded;
   }

   public Method lookupMethod(MethodSignature[] signatures) {
      // Calls the base implementation explicitly; calling this.findMemberOrNull would recurse,
      // since that override delegates back to lookupMethod.
      return (Method)super.findMemberOrNull(signatures);
   }

   /**
    * Classes are compared by identity, so a subtype or boxed type does not match. Two empty arrays
    * match.
    */
   public static boolean parametersMatch(Class[] expected, Class[] actual) {
      if(expected.length != actual.length) {
         return false;
      }

      int i = 0;

      while(i < expected.length) {
         if(expected[i] != actual[i]) {
            return false;
         }

         ++i;
      }

      return true;
   }

   public Method methodAt(int i) throws IndexOutOfBoundsException, ReflectiveOperationException {
      // Indexes into getDeclaredMethods, whose order the JDK does not specify; an index out of
      // range throws IndexOutOfBoundsException.
      return ReflectionUtil.makeMethodAccessible(this.targetClass.getDeclaredMethods()[i]);
   }

   public Method findMethodByDescriptor(String[] descriptors) throws ReflectiveOperationException {
      Method[] methods = this.targetClass.getDeclaredMethods();
      int length = methods.length;
      int i = 0;

      // Methods form the outer loop, so the first matching method in declared order wins, whatever
      // the order of descriptors. Returns null if none match.
      while(i < length) {
         Method method = methods[i];
         String desc = ReflectedMethod.describeMethodSimple(method);

         for(String name : descriptors) {
            if(name.equals(desc)) {
               return ReflectionUtil.makeMethodAccessible(method);
            }
         }

         ++i;
      }

      return null;
   }

   public MethodFinder(Class type) {
      super(type);
   }

   public Method findMethodByDescriptorOrNull(String[] descriptors) {
      try {
         return this.findMethodByDescriptor(descriptors);
      } catch (ReflectiveOperationException e) {
         return null;
      }
   }

   public ReflectedMethod wrappedMethodByDescriptor(String[] descriptors) {
      return new ReflectedMethod(this.findMethodByDescriptorOrNull(descriptors));
   }

   public MethodFinder(String className) throws ClassNotFoundException {
      super(className);
   }

   public ReflectedMethod wrappedMethodByNames(String[] parts) {
      return new ReflectedMethod(this.findMethodByNamesOrNull(parts));
   }

   public Method findMethodByNamesOrNull(String[] parts) {
      try {
         // Catches every Exception, so a missing method and any other failure both give null.
         return this.findMethodByNames(parts);
      } catch (Exception e) {
         return null;
      }
   }

   public Method findMethodByNames(String[] parts) throws NoSuchMethodException {
      // Each part is added in order to the builder, and the built signature array is searched by
      // findMethod.
      FieldPathBuilder builder = MethodSignature.createEmpty();

      for(String part : parts) {
         builder.add(part);
      }

      return this.findMethod(builder.build());
   }

   public Method findMethod(MethodSignature[] signatures) throws NoSuchMethodException {
      try {
         // Uses super for the same reason as lookupMethod: the findMember override calls back into
         // findMethod.
         return (Method)super.findMember(signatures);
      } catch (ReflectiveOperationException e) {
         // Any ReflectiveOperationException that is not a NoSuchMethodException fails this cast
         // with ClassCastException.
         throw (NoSuchMethodException)e;
      }
   }

   /**
    * Adapts the base hook to matchMethod, so base-class lookups see Method results.
    */
   @Override
   public Object matchMember(MethodSignature signature) throws ReflectiveOperationException {
      return this.matchMethod(signature);
   }

   @Override
   public Member memberAt(int i) throws IndexOutOfBoundsException, ReflectiveOperationException {
      return this.methodAt(i);
   }

   @Override
   public ReflectiveOperationException createNotFoundException(String name) {
      return this.createNoSuchMethodException(name);
   }

   @Override
   public Object findMemberOrNull(MethodSignature[] signatures) {
      return this.lookupMethod(signatures);
   }

   public NoSuchMethodException createNoSuchMethodException(String name) {
      StringBuilder builder = new StringBuilder();
      // The message is the unmasked second string, then the name, then the first string decoded
      // via MethodSignature.decode, then the target class; insert at 0 on an empty builder acts as
      // append.
      return new NoSuchMethodException(builder.insert(0, Bounds.decrypt(names[1])).append(name).append(MethodSignature.decode(names[0])).append(this.targetClass).toString());
   }

   @Override
   public Member memberAtOrNull(int i) {
      return this.methodAtOrNull(i);
   }

   public ReflectedMethod wrappedLookupMethod(MethodSignature[] signatures) {
      return new ReflectedMethod(this.lookupMethod(signatures));
   }

   @Override
   public StringUtilBase wrappedMemberAt(int i) {
      return this.wrappedMethodAt(i);
   }

   public Method methodAtOrNull(int i) {
      try {
         return this.methodAt(i);
      } catch (IndexOutOfBoundsException | ReflectiveOperationException e) {
         return null;
      }
   }

   @Override
   public Object findMember(MethodSignature[] signatures) throws ReflectiveOperationException {
      return this.findMethod(signatures);
   }

   public ReflectedMethod wrappedMethodAt(int i) {
      return new ReflectedMethod(this.methodAtOrNull(i));
   }

   public Method matchMethod(MethodSignature signature) throws ReflectiveOperationException {
      Method[] methods = this.targetClass.getDeclaredMethods();
      int length = methods.length;
      int i = 0;

      while(i < length) {
         Method method = methods[i];
         // a signature without parameter types matches any method of that name
         if(method.getName().equals(signature.getName())
               && (signature.getTypes().length == 0 || parametersMatch(signature.getTypes(), method.getParameterTypes()))) {
            return ReflectionUtil.makeMethodAccessible(method);
         }

         ++i;
      }

      throw new NoSuchMethodException();
   }
}
