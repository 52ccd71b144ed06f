/*
 * Gives a lazily created singleton for changing per-player violation counts. It does this by
 * finding, in CheckRegistry's list, the check whose CheatType matches and editing that check's
 * violations map. It can also switch the kill-aura tracker's entity display for a player who has a
 * session. A static helper reverses an alternating two-key XOR on strings.
 */
package xyz.PelriNex;

import java.util.UUID;

import xyz.PelriNex.api.CheatType;

public class ViolationManager
{
    private static ViolationManager instance;
    
    public void addViolationLevel(final UUID key, final CheatType cheatType, final long n) {
        // Only the first check with a matching type is changed; if no type matches, nothing
        // happens.
        for (final Object o : CheckRegistry.getChecks()) {
            final CheatCheck cheatCheck = (CheatCheck) o;
            if (cheatCheck.getType().equals(cheatType)) {
                // A player with no entry starts from 0, so adding 3 creates an entry of 3.
                cheatCheck.violations.put(key, (long) cheatCheck.violations.getOrDefault(key, 0L) + n);
                return;
            }
        }
    }
    
    public static ViolationManager getAPI() {
        // Creation happens inside the class lock, so concurrent first calls produce one instance.
        synchronized (ViolationManager.class) {
            if (ViolationManager.instance == null) {
                ViolationManager.instance = new ViolationManager();
            }
        }
        return ViolationManager.instance;
    }
    
    public void showKillAuraEntity(final UUID uuid, final boolean b) {
        // Players without a registered session are ignored rather than failing on a missing
        // session.
        if (!SessionRegistry.contains(uuid)) {
            return;
        }
        SessionRegistry.getSession(uuid).getTracker().setShowEntity(b);
    }
    
    // XORs from the last character backwards, alternating between two keys
    public static String decryptString(final String s) {
        final int length = s.length();
        final char[] array = new char[length];
        // Keys are chosen by distance from the end: in a three-character string, indexes 2 and 0
        // use 74 and index 1 uses 70.
        int n = length - 1;
        while (n >= 0) {
            array[n] = (char) (s.charAt(n) ^ 74);
            --n;
            if (n < 0) {
                break;
            }
            array[n] = (char) (s.charAt(n) ^ 70);
            --n;
        }
        return new String(array);
    }
    
    public void subtractViolationLevel(final UUID uuid, final CheatType cheatType, final long n) {
        for (final Object o : CheckRegistry.getChecks()) {
            final CheatCheck cheatCheck = (CheatCheck) o;
            if (cheatCheck.getType().equals(cheatType)) {
                // Subtracting from a player with no recorded count does nothing.
                if (!cheatCheck.violations.containsKey(uuid)) {
                    return;
                }
                // A result of zero or less removes the entry, so stored counts stay positive.
                // Example: 5 minus 7 removes it.
                if ((long)cheatCheck.violations.get(uuid) - n > 0L) {
                    cheatCheck.violations.put(uuid, (long)cheatCheck.violations.get(uuid) - n);
                }
                else {
                    cheatCheck.violations.remove(uuid);
                }
                return;
            }
        }
    }
}
