/*
 * Detects players whose successive action events carry the same event time and reports them
 * through the shared check object. Events arrive through handleEvent, which passes only
 * PlayerActionEvent2 instances to checkPlayer. Two synchronized per-player maps keep the last
 * event time and the last wall-clock time a repeat was seen, and closing a session clears both.
 * Report messages come from a table filled once when the class loads.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class CheatListener extends SessionEventHandler {
    public final MorePacketsCheck reporter;
    private Map lastCheckTimes = Collections.synchronizedMap(new HashMap());
    private Map lastEventTimes;
    private static final String[] strings;
    public static boolean abortFlag;

    // The messages are stored XOR-encoded in chunks; every chunk after the first
    // one of a source is preceded by a char holding its length.
    static {
        final String[] decoded = new String[4];
        int count = 0;
        // The first source is read in a 32-char chunk, then each later chunk length is taken from
        // the char that follows the previous chunk.
        String source = StringCipher.decode("", 1758088329);
        int sourceLength = source.length();
        int chunkLength = 32;
        int position = -1;
        boolean secondSource = false;
        while (true) {
            // Incrementing here skips the length char, so the next chunk starts just after it;
            // starting at -1 makes the first chunk begin at index 0.
            ++position;
            final char[] chars = source.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The XOR key cycles with the char index modulo 7, restarting for each chunk.
                switch (i % 7) {
                    case 0:
                        key = 66;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 50;
                        break;
                    case 4:
                        key = 127;
                        break;
                    case 5:
                        key = 106;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            secondSource = true;
            // The second source begins with an 18-char chunk; once it is used up the loop ends.
            source = StringCipher.decode("", -900107584);
            sourceLength = source.length();
            chunkLength = 18;
            position = -1;
        }
        strings = decoded;
    }
    
    private CheatListener(final MorePacketsCheck reporter) {
        this.lastEventTimes = Collections.synchronizedMap(new HashMap());
        this.reporter = reporter;
    }
    
    private void checkPlayer(final PlayerActionEvent2 playerActionEvent2, final PlayerData playerData) {
        final Player player = playerData.getPlayer();
        final UUID uuid = player.getUniqueId();
        final long eventTime = playerActionEvent2.getEventTime();
        // A repeat counts only when the stored time equals this event's time exactly, so the first
        // event for a player never reaches the flag path.
        if (this.lastEventTimes.containsKey(uuid) && ((Long) this.lastEventTimes.get(uuid)).longValue() == eventTime) {
            // same value as the previous event: flag when it repeats within 100 ms
            if (this.lastCheckTimes.containsKey(uuid)
                    && Math.abs(System.currentTimeMillis() - ((Long) this.lastCheckTimes.get(uuid)).longValue()) < 100L) {
                final CheatType type = this.reporter.getType();
                this.reporter.flag(type, player, uuid, 3L, PlayerState.decrypt(CheatListener.strings[2]), MethodSignature.decode(CheatListener.strings[3]), playerActionEvent2, new CheckFlag[] { CheckFlag.DEFAULT }, playerData);
            }
            this.lastCheckTimes.put(uuid, System.currentTimeMillis());
        }
        this.lastEventTimes.put(uuid, eventTime);
    }
    
    @Override
    public void handleEvent(final Event event, final PlayerData playerData) {
        if (!(event instanceof PlayerActionEvent2)) {
            return;
        }
        try {
            this.checkPlayer((PlayerActionEvent2) event, playerData);
        }
        catch (Exception e) {
            // Catching here keeps one failing check from reaching the caller; the player's stored
            // times stay as they were.
            System.out.print(PlayerState.decrypt(CheatListener.strings[1]));
            System.out.print(MethodSignature.decode(CheatListener.strings[0]));
            e.printStackTrace();
        }
    }
    
    @Override
    public void onSessionClosed(final UUID uuid) {
        // Dropping both entries keeps the maps from growing and gives a returning player a fresh
        // start.
        this.lastCheckTimes.remove(uuid);
        this.lastEventTimes.remove(uuid);
    }
    
    public CheatListener(final MorePacketsCheck morePacketsCheck, final CheckConfig checkConfig) {
        // The config argument is not used.
        this(morePacketsCheck);
    }
}
