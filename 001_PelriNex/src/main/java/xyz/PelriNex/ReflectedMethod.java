/*
 * Holds a reflected Method and exposes it for invocation, naming and comparison, with checkState
 * reporting whether a method is held.
 */
package xyz.PelriNex;

import java.lang.reflect.Method;

public class ReflectedMethod extends LabelText {
   public static boolean HaltFlag;
   private final Method method;

   public static String describeMethod(Method target, boolean flag) {
      return MethodDescriptor.of(target, flag).asString();
   }

   @Override
   public int hashCode() {
      // Matches equals: a null method hashes to 0, and two null-holding wrappers compare equal.
      return this.method == null ? 0 : this.method.hashCode();
   }

   public Method getMethod() {
      return this.method;
   }

   /**
    * Any exception is swallowed and null is returned, so callers cannot tell a failure from a
    * method that returned null.
    */
   public Object invokeQuietly(Object target, Object[] args) {
      try {
         return this.method.invoke(target, args);
      } catch (Exception e) {
         return null;
      }
   }

   public Object invoke(Object target, Object[] args) {
      try {
         return this.method.invoke(target, args);
      } catch (Exception e) {
         // Checked reflection exceptions are rethrown unchecked, with the original as cause.
         throw new RuntimeException(e);
      }
   }

   public ReflectedMethod(Method method) {
      this.method = method;
   }

   public String getName() {
      return this.method.getName();
   }

   public static String describeMethodSimple(Method target) {
      return describeMethod(target, false);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other == null || this.getClass() != other.getClass()) {
         return false;
      }

      ReflectedMethod that = (ReflectedMethod)other;
      return this.method != null ? this.method.equals(that.method) : that.method == null;
   }

   @Override
   public boolean checkState() {
      return this.method != null;
   }
}
