/*
 * Measures how often a player's location-change events arrive and flags the linked
 * MorePacketsCheck when the rate is too high. handleEvent passes only LocationChangeEvent to
 * recordInterval. recordInterval stores the nanosecond gap since the player's previous event and
 * evaluates every 30 gaps as one window. Both maps are keyed by player UUID, and onSessionClosed
 * drops both entries when a session ends. Message and config-key texts come from a string table
 * built once in the static block.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class IntervalCheck extends SessionEventHandler
{
    /**
     * UUID to the list of gaps, in nanoseconds, gathered for the current window; it holds fewer
     * than 30 between evaluations.
     */
    private Map intervals;
    /**
     * UUID to the System.nanoTime value of that player's previous location event.
     */
    private Map lastTimes;
    public final xyz.PelriNex.MorePacketsCheck check;
    private static final String[] strings;
    
    private IntervalCheck(final xyz.PelriNex.MorePacketsCheck check) {
        this.lastTimes = Collections.synchronizedMap(new HashMap());
        this.check = check;
        this.intervals = Collections.synchronizedMap(new HashMap());
    }
    
    public IntervalCheck(final xyz.PelriNex.MorePacketsCheck check, final CheckConfig checkConfig) {
        this(check);
    }
    
    private void recordInterval(final LocationChangeEvent locationChangeEvent, final PlayerData playerData) {
        final Player player = playerData.getPlayer();
        final UUID uniqueId = player.getUniqueId();
        if (!this.lastTimes.containsKey(uniqueId)) {
            this.lastTimes.put(uniqueId, 50000000L);
        }
        // The current time is read again for the stored value, so the next gap starts slightly
        // after this one ended.
        final long n = System.nanoTime() - (Long) this.lastTimes.get(uniqueId);
        this.lastTimes.put(uniqueId, System.nanoTime());
        // A new list is stored only at the put below, so the 30th gap goes into a list that is
        // evaluated and then dropped.
        final List list = (List) this.intervals.getOrDefault(uniqueId, Collections.synchronizedList(new ArrayList()));
        list.add(n);
        if (list.size() < 30) {
            this.intervals.put(uniqueId, list);
            return;
        }
        // Sums the 30 gaps; the window is then removed, so windows never overlap and the next
        // event starts an empty list.
        long n2 = 0L;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            n2 += (long)iterator.next();
        }
        this.intervals.remove(uniqueId);
        // n4 is 50 ms divided by the average gap, that is, events per tick. Example: an average of
        // 25,000,000 ns gives 1.0 / 0.5 = 2.0.
        final long n3 = n2 / 30L;
        double n4;
        // An average of zero gives infinity, which meets any finite threshold and so always flags.
        if (n3 == 0L) {
            n4 = Double.POSITIVE_INFINITY;
        }
        else {
            // rate relative to one 50 ms tick
            n4 = 1.0;
            n4 /= n3 / 5.0E7;
        }
        // The configured limit is loosened by ping / 2600, so a ping of 130 adds 0.05 events per
        // tick.
        final double threshold = PelriNex.getInstance().getMainConfig().getDouble(PacketWrapper.decrypt(strings[1])) + PlayerUtil.getPing(player) / 2600.0;
        if (n4 >= threshold) {
            // Adds 2 to this player's violations through the check, tagged as a standard flag.
            this.check.flag(this.check.getType(), player, uniqueId, 2L, PlayerActions.decrypt(strings[0]), PacketWrapper.decrypt(strings[2]), locationChangeEvent, new CheckFlag[] { CheckFlag.STANDARD }, playerData);
        }
    }
    
    @Override
    public void handleEvent(final Event event, final PlayerData playerData) {
        if (!(event instanceof LocationChangeEvent)) {
            return;
        }
        final LocationChangeEvent locationChangeEvent = (LocationChangeEvent)event;
        try {
            this.recordInterval(locationChangeEvent, playerData);
        }
        catch (final Exception ex) {
            // The exception is printed and not rethrown, so a failure here does not reach the
            // event dispatcher.
            System.out.print(PlayerActions.decrypt(strings[3]));
            System.out.print(PacketWrapper.decrypt(strings[4]));
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onSessionClosed(final UUID uuid) {
        // Clearing both maps lets a later session start with a new first gap and an empty window.
        this.lastTimes.remove(uuid);
        this.intervals.remove(uuid);
    }
    
    static {
        // Fills the five-entry table from two packed strings. The first chunk has a fixed length.
        // Each later chunk is preceded by one character holding its length.
        final String[] decoded = new String[5];
        int count = 0;
        String packed = StringPool.decode("", -613938592);
        int packedLength = packed.length();
        int chunkLength = 6;
        int position = -1;
        boolean secondPart = false;
        while (true) {
            // position starts at -1, so the first step lands on index 0; after a chunk it points
            // at that chunk's length character, and this step skips it.
            ++position;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                final int key;
                // The XOR key depends only on the character's index within its chunk, repeating
                // every 7 characters.
                switch (j % 7) {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 75;
                        break;
                    case 3:
                        key = 32;
                        break;
                    case 4:
                        key = 78;
                        break;
                    case 5:
                        key = 127;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // While characters remain, the one at position gives the next chunk's length;
            // otherwise the loop moves to the second string or ends.
            if (position < packedLength) {
                // each following chunk is prefixed by its length
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            // the remaining entries come from a second packed string
            secondPart = true;
            // The second string is read the same way, but its first chunk is 57 characters long.
            packed = StringPool.decode("", -8795804);
            packedLength = packed.length();
            chunkLength = 57;
            position = -1;
        }
        strings = decoded;
    }
}
