package xyz.PelriNex;

/** The type of the null second argument the detectors pass to some sub-check constructors. */
public class CheckAccess {
}
