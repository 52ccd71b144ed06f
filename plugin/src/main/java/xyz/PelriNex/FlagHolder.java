/*
 * Declares one constant, enabledFlag, implicitly public static final false.
 */
package xyz.PelriNex;

public interface FlagHolder {
    boolean enabledFlag = false;
}
