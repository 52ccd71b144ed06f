/*
 * Runs the Criticals check on each event it receives, but hands the event to its PlaceCheck
 * handler only after every gate passes. The gates are two config booleans whose keys come from the
 * static string table, server TPS at or above the limit mode's threshold, the player lacking the
 * check's bypass permission, and the player being active. Any failed gate returns silently, so the
 * handler never sees that event. The string table is filled once at class load, before any
 * instance exists.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class CriticalsCheck
extends CheatCheck {
    /**
     * Built with this check as its owner, so the handler can report back through it.
     */
    private ActionHandler handler = new PlaceCheck(this, null);
    public static boolean bailout;
    private static final String[] strings3;

    static {
        // Decodes the packed string table: each entry is prefixed by its length, except the first
        String[] stringArray = new String[2];
        int n = 0;
        String string2 = StringCipher.decode("", 1365837103);
        int n2 = string2.length();
        // Length of the first entry; later lengths are read from the data itself.
        int n3 = 17;
        int n4 = -1;
        while (true) {
            n4++;
            // The entry is XORed position by position against a key that repeats every 7
            // characters, with the position counted from the entry's start.
            char[] cArray = string2.substring(n4, n4 + n3).toCharArray();
            int n7 = 0;
            do {
                int key;
                switch (n7 % 7) {
                    case 0: {
                        key = 108;
                        break;
                    }
                    case 1: {
                        key = 57;
                        break;
                    }
                    case 2: {
                        key = 14;
                        break;
                    }
                    case 3: {
                        key = 27;
                        break;
                    }
                    case 4: {
                        key = 91;
                        break;
                    }
                    case 5: {
                        key = 122;
                        break;
                    }
                    default: {
                        key = 71;
                        break;
                    }
                }
                cArray[n7] = (char)(cArray[n7] ^ key);
                ++n7;
            } while (n7 < cArray.length);
            stringArray[n++] = new String(cArray).intern();
            // Moves to the character just past the entry, which holds the next entry's length; the
            // increment at the loop top then skips that length character.
            n4 += n3;
            if (n4 >= n2) {
                break;
            }
            n3 = string2.charAt(n4);
        }
        strings3 = stringArray;
    }

    @Override
    public void onEvent(Event event, PlayerData playerData) {
        // Reads the first gate's config key from entry 0.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(WatchTasks.decrypt(strings3[0]))) {
            return;
        }
        // Skips all checking while the server runs below the threshold.
        if (TpsTracker.getTps() < CheckMode.limit.getThreshold()) {
            return;
        }
        if (playerData.hasCheatPermission(this.getType())) {
            return;
        }
        if (!playerData.isActive()) {
            return;
        }
        if (!PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(strings3[1]))) {
            return;
        }
        // Reached only when all five gates allow it.
        this.handler.handleEvent(event, playerData);
    }

    public CriticalsCheck() {
        super(CheatType.Criticals, CheckCategory.category, CheckMode.defaultMode);
    }
}
