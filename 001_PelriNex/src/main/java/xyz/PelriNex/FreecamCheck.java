/*
 * Runs a freecam check on each player event by forwarding it to up to two handlers, a movement
 * watcher and a location guard task. A master switch, server TPS, the player's permission and the
 * player's activity gate the whole check. Each handler also has its own config flag. The three
 * config paths behind these flags are built once, in the static initializer, and read by index 0
 * to 2 in onEvent.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class FreecamCheck extends CheatCheck {
    // Encoded config paths, decoded once when the class loads
    private static final String[] configPaths;
    /**
     * Both handlers get this check as their owner; the second is assigned in the constructor
     * instead.
     */
    private AbstractCheckHandler primaryCheck = new MovementWatcher(this, null);
    private AbstractCheckHandler secondaryCheck;

    static {
        String[] decoded = new String[3];
        int count = 0;
        String encoded = TextCodec.Decoder.decode("", -1936857489);
        int length = encoded.length();
        // Only the first chunk has a fixed length; the length of each later chunk is read from the
        // string itself.
        int chunkLength = 15;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The XOR key cycles through seven values by a character's position within its
                // chunk, starting again at each chunk.
                switch (index % 7) {
                    case 0:
                        key = 20;
                        break;
                    case 1:
                        key = 71;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 3;
                        break;
                    case 4:
                        key = 6;
                        break;
                    case 5:
                        key = 66;
                        break;
                    default:
                        key = 67;
                        break;
                }
                chars[index] ^= key;
                index++;
            } while (index < chars.length);
            // The array holds three entries, one for each config index used in onEvent.
            decoded[count++] = new String(chars).intern();
            // each following chunk is prefixed by a char holding its length
            if ((offset += chunkLength) < length) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            break;
        }
        configPaths = decoded;
    }

    public FreecamCheck() {
        super(CheatType.Freecam, CheckCategory.MOVEMENT, CheckMode.ENABLED);
        secondaryCheck = new LocationGuardTask(this, null);
    }

    @Override
    public void onEvent(Event event, PlayerData pd) {
        // All four conditions must hold: the flag at path 0 is on, TPS is not below the threshold,
        // the player lacks the permission for this cheat type, and the player is active.
        if (PelriNex.getInstance().getMainConfig().getBoolean(PelriNexSpigot.decrypt(configPaths[0])) && !(TpsTracker.getTps() < CheckMode.threshold.getValue()) && !pd.hasCheatPermission(getType()) && pd.isActive())
        {
            // Each handler has its own flag, so either, both or neither may run, and the primary
            // always runs first.
            if (PelriNex.getInstance().getMainConfig().getBoolean(ReflectionUtil.decrypt(configPaths[1]))) {
                primaryCheck.handleEvent(event, pd);
            }
            if (PelriNex.getInstance().getMainConfig().getBoolean(PelriNexSpigot.decrypt(configPaths[2]))) {
                secondaryCheck.handleEvent(event, pd);
            }
        }
    }
}
