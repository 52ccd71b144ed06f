/*
 * Gates an inventory-action check behind configuration, server TPS, permission and activity tests,
 * then forwards each event to up to three sub-listeners, each switched on by its own config key.
 * The config keys are not held as literals. A static initializer fills stringTable when the class
 * loads, drawing on two encoded sources, and onEvent passes each entry through KeyCipher or
 * PathCipher before looking it up. Because Java runs the static block before any instance exists,
 * the table is ready before the first event is handled.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class InventoryActionCheck extends CheatCheck {

    /**
     * Each sub-listener gets this check as its owner and is built once per check instance, then
     * reused for every event.
     */
    private EventListener teleportSubCheck = new PlayerMoveCheck(this, null);
    private EventListener clickSubCheck = new ClickSubCheck(this, null);
    private EventListener dropSubCheck = new CheatReportListener(this, null);

    public InventoryActionCheck() {
        super(CheatType.InventoryAction, CheckCategory.INVENTORY, CheckMode.DEFAULT);
    }

    @Override
    public void onEvent(Event evt, PlayerData han) {
        // The method returns early, in this order: when the master flag is off, when TPS is below
        // the mode threshold, when the player has a bypass permission for this type, or when the
        // player is not active.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(stringTable[3]))) return;
        if (TpsTracker.getTps() < CheckMode.threshold.value()) return;
        if (han.hasCheatPermission(getType())) return;
        if (!han.isActive()) return;
        // Subchecks to decide.

        if (PelriNex.getInstance().getMainConfig().getBoolean(PathCipher.decrypt(stringTable[1]))) {
            teleportSubCheck.handle(evt, han);
        }

        // The sub-checks are tested independently, so disabling one does not stop the others from
        // running.
        if (PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(stringTable[0]))) {
            clickSubCheck.handle(evt, han);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(PathCipher.decrypt(stringTable[2]))) {
            dropSubCheck.handle(evt, han);
        }
    }

    public static boolean tampered = false;
    private static final String[] stringTable;

    static {
        // The table has four slots, one for each stringTable index that onEvent reads (0 to 3).
        String[] table = new String[4];
        int count = 0;
        // the strings are stored as length-prefixed encoded segments in two sources
        String source = EncodedStrings.fetch("", -1517195350);
        int sourceLength = source.length();
        // The first segment of the first source has a fixed length of 44; the length of each later
        // segment is read from the character just before it.
        int segmentLength = 44;
        int pos = -1;
        boolean lastSource = false;
        while (true) {
            // pos starts at -1, so the first increment lands on 0; after that, the increment steps
            // past the length character.
            pos++;
            char[] chars = source.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                // Each character is XORed with a key picked by its position modulo 7, and the
                // index resets for each segment, so every segment restarts the same seven-key
                // cycle.
                switch (index % 7) {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 54;
                        break;
                    case 4:
                        key = 87;
                        break;
                    case 5:
                        key = 106;
                        break;
                    default:
                        key = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += segmentLength;
            // If data remains, the character at pos gives the next segment's length.
            if (pos < sourceLength) {
                segmentLength = source.charAt(pos);
                continue;
            }
            if (lastSource) {
                break;
            }
            // Once the first source runs out, the second is loaded with a fixed first length of
            // 45, and lastSource makes the loop stop when that one runs out too.
            source = EncodedStrings.fetch("", -617305156);
            sourceLength = source.length();
            segmentLength = 45;
            pos = -1;
            lastSource = true;
        }
        stringTable = table;
    }
}
