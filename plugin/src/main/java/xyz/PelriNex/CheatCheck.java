/*
 * Base for checks that keep per-player violation counts in PlayerData's violation store, with each
 * check instance used as its own entry key.
 */
package xyz.PelriNex;

public abstract class CheatCheck {
    public static int state;
    public static boolean bypassFlag;

    /**
     * Increments this check's entry and compares the value that increment returns against n.
     */
    public boolean hasExceeded(final PlayerData playerData, final int n) {
        return playerData.getViolations().getEntry(this).increment() >= n;
    }

    public boolean hasExceededAfter(final PlayerData playerData, final int n, final long n2) {
        return playerData.getViolations().getEntry(this).compareRemaining(n2) >= n;
    }

    /**
     * Clears this check's entry, and always answers false.
     */
    public boolean tick(final PlayerData playerData) {
        playerData.getViolations().getEntry(this).reset();
        return false;
    }

    public abstract void reset();
}
