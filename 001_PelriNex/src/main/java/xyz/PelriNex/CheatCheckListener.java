/*
 * Counts movement events per player in one-second windows and raises an alert through the
 * autoclicker check when a finished window held more events than a configured limit. handleEvent
 * wraps the counting so exceptions are printed instead of propagated. Two synchronized maps keyed
 * by player UUID carry the count and window start between events; the static initializer fills the
 * message table.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class CheatCheckListener extends EventCheck2 {
    /**
     * Events counted in each player's current window; a missing entry means zero.
     */
    private Map violationCounts = Collections.synchronizedMap(new HashMap());
    private static final String[] strings;
    public static boolean tampered;

    /**
     * Counting failures are printed with two stored messages and a stack trace, then swallowed.
     */
    @Override
    public void handleEvent(Event e, PlayerData data) {
        try {
            this.handleEvent2(e, data);
        }
        catch (Exception ex) {
            System.out.print(PlayerSession.decodeString(CheatCheckListener.strings[3]));
            System.out.print(ReflectionUtil.decrypt(CheatCheckListener.strings[2]));
            ex.printStackTrace();
        }
    }

    public final AutoClickerCheck check;
    /**
     * Start time in milliseconds of each player's current window.
     */
    private Map lastCheckTimes = Collections.synchronizedMap(new HashMap());
    private CheatCheckListener(AutoClickerCheck check) {
        this.check = check;
    }

    public CheatCheckListener(AutoClickerCheck check, AccessMarker marker) {
        this(check);
    }
    
    /**
     * Other event types are ignored. A player's first event finds no entries, so the window starts
     * now and the count becomes 1.
     */
    private void handleEvent2(Event e, PlayerData data) {
        if (e instanceof MoveEvent) {
            Player p = data.getPlayer();
            UUID uuid = p.getUniqueId();
            int count = 0;
            if (this.violationCounts.containsKey(uuid)) {
                count = (Integer) this.violationCounts.get(uuid);
            }
            // Start of the counting window: the stored time if present, otherwise now; a new one starts when it ends
            long currentTime = System.currentTimeMillis();
            if (this.lastCheckTimes.containsKey(uuid)) {
                currentTime = (Long) this.lastCheckTimes.get(uuid);
            }
            long timeDiff = System.currentTimeMillis() - currentTime;
            // The limit is checked only by the first event after the window closes, so a burst is
            // reported on the next later event.
            if (timeDiff <= 1000L) {
                ++count;
            } else {
                int limit = PelriNex.getInstance().getMainConfig().getInt(ReflectionUtil.decrypt(CheatCheckListener.strings[4]));
                // Example: limit 10, twelve events inside the window, then one after it: 12 > 10
                // flags the player, and that last event is not counted.
                if (count > limit) {
                    CheatType type = this.check.getType();
                    String reason = PlayerSession.decodeString(CheatCheckListener.strings[1]);
                    String detail = ReflectionUtil.decrypt(CheatCheckListener.strings[0]);
                    CheckFlag[] flags = new CheckFlag[1];
                    flags[0] = CheckFlag.ALERT;
                    this.check.flag(type, p, uuid, 3L, reason, detail, null, flags, data);
                }
                // The window resets whether or not a flag was raised.
                count = 0;
                this.lastCheckTimes.remove(uuid);
                currentTime = System.currentTimeMillis();
            }
            // Both maps are written back on every MoveEvent so the next event sees the new state.
            this.violationCounts.put(uuid, count);
            this.lastCheckTimes.put(uuid, currentTime);
        }
    }

    static {
        // Builds the five-entry table from two loaded blocks; the first chunk is 8 chars in the
        // first block and 57 in the second, and each char is XORed with a key chosen by its index
        // modulo 7.
        String[] decoded = new String[5];
        int count = 0;
        String data = StringStore.Loader.load("", -577375374);
        int dataLength = data.length();
        int chunkLength = 8;
        int pos = -1;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 119;
                        break;
                    case 1:
                        key = 121;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 1;
                        break;
                    case 4:
                        key = 79;
                        break;
                    case 5:
                        key = 95;
                        break;
                    default:
                        key = 25;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Each following chunk is prefixed by its length
            pos += chunkLength;
            // Once the first block is used up, the second is loaded; after it the loop ends.
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = StringStore.Loader.load("", -1661466485);
            dataLength = data.length();
            chunkLength = 57;
            pos = -1;
            lastBlock = true;
        }
        strings = decoded;
    }
}
