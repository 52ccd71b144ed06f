/*
 * Keeps per-player violation counts for each cheat type and lets other code read, raise and lower
 * them. The constructor publishes the object through a static field, so getAPI returns the
 * instance built last, or null before any is built. Each VL method walks CheckRegistry.getChecks
 * and uses the violations map, keyed by player UUID, of the checks whose type matches.
 */
package xyz.PelriNex.api;

import org.bukkit.entity.Player;

import xyz.PelriNex.Bukkit_PelriNex;
import xyz.PelriNex.Check;
import xyz.PelriNex.CheckRegistry;

public class PelriNexAPI {

    private static PelriNexAPI instance;
    // Control-flow flag; the lookups below take a different path when it is non-zero
    public static int iterationFlag;

    public PelriNexAPI(Bukkit_PelriNex pelrinex){
        instance = this;
    }

    public static PelriNexAPI getAPI(){
        return instance;
    }

    /**
     * Returns the count from the first check of the given type, or 0 if that check has no entry
     * for the player; later checks of that type are never reached because both branches return.
     */
    public long getVL(Player player, CheatType type){
        for (Check iterableCheck : CheckRegistry.getChecks()) {
            boolean matches = iterableCheck.type.equals(type);
            if(iterationFlag == 0) {
                if(!matches) {
                    continue;
                }
                matches = iterableCheck.violations.containsKey(player.getUniqueId());
            }
            if(matches) {
                return iterableCheck.violations.get(player.getUniqueId());
            }
            return 0;
        }
        return 0;
    }

    // XOR-decodes a string from the end, alternating between two keys
    public static String decryptString(String str) {
        int length = str.length();
        char[] charArray = new char[length];

        // The last index always takes the first key and the one before it the second, so whether
        // position 0 gets the first or second key depends on odd or even length; an empty input
        // gives an empty result.
        int i = length - 1;
        while (i >= 0) {
            charArray[i] = (char) (str.charAt(i) ^ (5 << 3 ^ (2 ^ 5)));
            i--;
            if (i < 0) {
                break;
            }
            charArray[i] = (char) (str.charAt(i) ^ ((2 ^ 5) << 4 ^ 1));
            i--;
        }

        return new String(charArray);
    }

    /**
     * Each check of the type that already holds the player loses one; nothing stops the count from
     * going below zero.
     */
    public void subVL(Player player, CheatType type){
        for (Check iterableCheck : CheckRegistry.getChecks()) {
            boolean matches = iterableCheck.type.equals(type);
            if(iterationFlag == 0) {
                if(!matches) {
                    continue;
                }
                matches = iterableCheck.violations.containsKey(player.getUniqueId());
            }
            if(matches) {
                iterableCheck.violations.put(player.getUniqueId(), iterableCheck.violations.get(player.getUniqueId()) - 1);
                continue;
            }
        }
    }

    /**
     * An existing count rises by one, and a player with no entry starts at 1, so two calls on a
     * new player give 2.
     */
    public void addVL(Player player, CheatType type){
        for (Check iterableCheck : CheckRegistry.getChecks()) {
            boolean matches = iterableCheck.type.equals(type);
            if(iterationFlag == 0){
                if(!matches){
                    continue;
                }
                matches = iterableCheck.violations.containsKey(player.getUniqueId());
            }
            if(matches){
                iterableCheck.violations.put(player.getUniqueId(), iterableCheck.violations.get(player.getUniqueId()) + 1);
                continue;
            }
            iterableCheck.violations.put(player.getUniqueId(), 1L);
        }
    }
}
