/*
 * Measures, per player, the time between consecutive location-change events against that player's
 * delay from PlayerUtil.getDelay. Intervals more than 400 ms away from the delay count as
 * violations; once enough pile up, the check raises a flag through the PingSpoofCheck passed in
 * and restarts the count. Both maps are keyed by player UUID.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class MovementCheck3 extends BaseEventCheck {
    public final PingSpoofCheck context;
    private Map lastActionTimes = Collections.synchronizedMap(new HashMap());
    private Map violationCounts = Collections.synchronizedMap(new HashMap());

    public MovementCheck3(PingSpoofCheck check) {
        context = check;
    }

    private void checkMovement(LocationChangeEvent event, PlayerData data) {
        Player player = data.getPlayer();
        UUID playerId = player.getUniqueId();
        // The first event for a player only records a timestamp, since no interval can be measured
        // yet.
        if (!lastActionTimes.containsKey(playerId)) {
            lastActionTimes.put(playerId, System.currentTimeMillis());
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastTime = (long) lastActionTimes.get(playerId);
        long timeDiff = currentTime - lastTime;
        double playerDelay = PlayerUtil.getDelay(player);
        // Example: with a delay of 50 ms, an interval of 300 ms gives a difference of 250 and is
        // accepted, while an interval of 1000 ms gives 950 and counts as a violation.
        double lastAdjustedDifference = Math.abs((double) timeDiff - playerDelay);

        // Intervals within 400 ms of the expected delay are accepted
        if (timeDiff == playerDelay || !(lastAdjustedDifference > 400.0)) {
            lastActionTimes.put(playerId, System.currentTimeMillis());
            return;
        }

        lastActionTimes.put(playerId, System.currentTimeMillis());
        // Accepted intervals never lower the count; it only grows until a flag resets it.
        if (!violationCounts.containsKey(playerId)) {
            violationCounts.put(playerId, 1);
            lastActionTimes.put(playerId, System.currentTimeMillis());
            return;
        }

        int violationCount = (int) violationCounts.get(playerId);
        violationCounts.put(playerId, violationCount + 1);

        // The first violation stores 1 and each later one reads n-1 before storing n, so the flag
        // fires on the 94th violation, when the value read is 93; after the reset to 1 it fires
        // again every 93 further violations.
        if (violationCount <= 92) {
            lastActionTimes.put(playerId, System.currentTimeMillis());
            return;
        }

        context.flag(
                context.getType(),
                player,
                playerId,
                3L,
                PlayerSession.decodeString(strings[2]),
                LinearTransform.decrypt(strings[1]),
                event,
                new CheckFlag[]{CheckFlag.VALUE3},
                data
        );
        // Reset violation count
        violationCounts.put(playerId, 1);
    }

    @Override
    public void handleEvent(Event event, PlayerData data) {
        if (event instanceof LocationChangeEvent) {
            LocationChangeEvent locationChangeEvent = (LocationChangeEvent) event;
            try {
                this.checkMovement(locationChangeEvent, data);
            } catch (Exception e) {
                System.out.print(PlayerSession.decodeString(strings[3]));
                System.out.print(LinearTransform.decrypt(strings[0]));
                e.printStackTrace();
            }
        }
    }

    public static boolean debugFlag;

    private static final String[] strings;

    static {
        // The table is filled from two encoded sources; each segment's characters are XORed with
        // one of seven values chosen by index modulo 7 and stored in order.
        String[] decoded = new String[4];
        int count = 0;
        String encryptedString = StringCipher.decode("", 1513506916);
        int encryptedLength = encryptedString.length();
        int segmentLength = 18;
        int position = -1;
        boolean lastSource = false;
        while (true) {
            // Incrementing first skips the length character that precedes every segment after the
            // first; starting at -1 makes the first segment begin at index 0.
            position++;
            String segment = encryptedString.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 68;
                        break;
                    case 1:
                        key = 88;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 77;
                        break;
                    case 4:
                        key = 117;
                        break;
                    case 5:
                        key = 111;
                        break;
                    default:
                        key = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < encryptedLength) {
                // Each following segment is prefixed by its length
                segmentLength = encryptedString.charAt(position);
                continue;
            }
            // After the first source runs out, the loop restarts on the second source with a first
            // segment of 6 characters; running out of the second source ends the loop.
            if (lastSource) {
                break;
            }
            encryptedString = StringCipher.decode("", -1373459249);
            encryptedLength = encryptedString.length();
            segmentLength = 6;
            position = -1;
            lastSource = true;
        }
        strings = decoded;
    }
}
