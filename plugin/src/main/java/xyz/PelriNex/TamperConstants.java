/*
 * Declares one constant, tamperFlag, fixed false since 1 != 1 never holds.
 */
package xyz.PelriNex;

public interface TamperConstants extends Cloneable {
   boolean tamperFlag = 1 != 1;
}
