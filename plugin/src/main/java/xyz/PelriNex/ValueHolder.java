package xyz.PelriNex;

public interface ValueHolder extends TamperConstants {
   boolean flag = false;

   Object getPublicValue();

   Object getStrictValue();
}
