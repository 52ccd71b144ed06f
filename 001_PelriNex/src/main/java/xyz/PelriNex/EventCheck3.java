/*
 * Detects players whose location-change events arrive too fast on average. At most once per
 * 6-second window, the time since the session's last stamp is divided by the session's event
 * count. A short average raises a per-UUID violation counter and, past a threshold, reports
 * through the injected check; the window is then restarted. A static table of four strings
 * supplies the flag and error texts.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class EventCheck3 extends SessionEventHandler {

    public final MorePacketsCheck check;
    private static final String[] strings;
    public static boolean disabled;
    /**
     * Per-player count of consecutive fast windows, keyed by UUID; it is set back to 0 after any
     * window whose average is 50 ms or more.
     */
    private Map<UUID, Integer> violations = Collections.synchronizedMap(new HashMap<>());

    private EventCheck3(MorePacketsCheck check) {
        this.check = check;
    }

    public EventCheck3(MorePacketsCheck check, AccessMarker marker) {
        this(check);
    }

    @Override
    public void onSessionClosed(UUID uuid) {
    }

    @Override
    public void handleEvent(Event event, PlayerData session) {
        if(event instanceof LocationChangeEvent) {
            LocationChangeEvent e = (LocationChangeEvent) event;
            // Exceptions from evaluation are printed with two table strings and the stack trace
            // instead of propagating to the caller of handleEvent.
            try {
                flagPlayer(e, session);
            } catch (Exception e1) {
                System.out.print(TextDecoder.decode(strings[2]));
                System.out.print(TextUnmasker.unmask(strings[1]));
                e1.printStackTrace();
            }
        }
    }

    private void flagPlayer(LocationChangeEvent e, PlayerData data) {
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        long time = System.currentTimeMillis() - data.getData().getLastTime();

        long delay = 6000;
        final int MAX_VIOLATIONS = 2;

        // Only evaluated once per delay window
        if(System.currentTimeMillis() - data.getData().getLastTime() < delay) {
            return;
        }
        // With no counted events the window is only restarted, which also keeps the division below
        // from dividing by zero.
        if(data.getData().getCount() > 0) {
            // Average time between the counted events of this window
            time = time / data.getData().getCount();
            long minInterval = 50;
            // Example: 6000 ms over 150 events averages 40 ms, under both 50 and 48, so it flags
            // at once; 125 events average 48 ms, which only adds a violation and flags only if the
            // previous window was also fast.
            if(time < minInterval) {
                violations.put(uuid, violations.getOrDefault(uuid, 0) + 1);
                long flagInterval = 48;
                if(violations.get(uuid) >= MAX_VIOLATIONS || time < flagInterval) {
                    check.flag(check.getType(), player, uuid, 2L, TextDecoder.decode(strings[0]), TextUnmasker.unmask(strings[3]), e, new CheckFlag[] {CheckFlag.DEFAULT}, data);
                    // Setting the counter to 1 rather than 0 means the very next window under 50
                    // ms flags again.
                    violations.put(uuid, 1);
                }
            } else {
                violations.put(uuid, 0);
            }
        }
        // Restarting the window here makes the next evaluation cover only events counted from this
        // moment on.
        data.getData().setLastTime(System.currentTimeMillis());
        data.getData().setCount(0);
    }

    static {
        // Decodes the string table from two ciphered blobs of length-prefixed parts
        String[] decoded = new String[4];
        // Each blob is a run of parts: the first part has a fixed length, and each later part's
        // length is the char right after the previous part, which the index then skips. Example:
        // with a first length of 6, the part spans 0 to 5, the next length is at 6, and the next
        // part starts at 7.
        int count = 0;
        String blob = StringCipher.decode("", 231047471);
        int length = blob.length();
        int partLength = 6;
        int index = -1;
        boolean lastBlob = false;
        while (true) {
            index++;
            char[] chars = blob.substring(index, index + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // Each char is XORed with a key chosen by its position within the part, repeating
                // every 7 chars.
                switch (i % 7) {
                    case 0:
                        key = 111;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 60;
                        break;
                    case 4:
                        key = 74;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 116;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // The array has four slots, so the two blobs together must yield at most four parts or
            // this write throws.
            decoded[count++] = new String(chars).intern();
            index += partLength;
            if(index < length) {
                partLength = blob.charAt(index);
                continue;
            }
            // Once the first blob is used up, the second is read the same way with a first part of
            // 57 chars; the loop ends when the second runs out.
            if(lastBlob) {
                break;
            }
            lastBlob = true;
            blob = StringCipher.decode("", 747924314);
            length = blob.length();
            partLength = 57;
            index = -1;
        }
        strings = decoded;
    }
}
