/*
 * Handles location changes for its owning GroundSpoofCheck. Only LocationChangeEvent instances are
 * processed and all others are ignored. Any exception thrown while checking is caught here,
 * printed as two messages plus a stack trace, and not passed on to the caller. The check skips
 * players in vehicles. It then asks the owner either for a direct suspicion verdict or for a
 * violation-limit test, depending on the player's ground and timing state. A positive result is
 * reported through the owner's flag method using message text from the static table.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class EventCheck
extends AbstractEventHandler {
    public final GroundSpoofCheck owner;
    private static final String[] strings;
    public static boolean bailout;

    static {
        // Decodes the packed string table, spread over two source strings
        String[] stringArray = new String[4];
        int n = 0;
        String string2 = StringCipher.decode("", -458847097);
        int n2 = string2.length();
        int n3 = 6;
        int n4 = -1;
        // Lets the loop read one further source once the first runs out, then stop.
        boolean secondSource = false;
        while (true) {
            n4++;
            char[] cArray = string2.substring(n4, n4 + n3).toCharArray();
            int n7 = 0;
            do {
                int key;
                switch (n7 % 7) {
                    case 0: {
                        key = 118;
                        break;
                    }
                    case 1: {
                        key = 119;
                        break;
                    }
                    case 2: {
                        key = 3;
                        break;
                    }
                    case 3: {
                        key = 65;
                        break;
                    }
                    case 4: {
                        key = 121;
                        break;
                    }
                    case 5: {
                        key = 69;
                        break;
                    }
                    default: {
                        key = 86;
                        break;
                    }
                }
                cArray[n7] = (char)(cArray[n7] ^ key);
                ++n7;
            } while (n7 < cArray.length);
            stringArray[n++] = new String(cArray).intern();
            n4 += n3;
            // A remaining character is the next entry's length; otherwise the loop switches
            // sources or finishes.
            if (n4 < n2) {
                n3 = string2.charAt(n4);
            } else if (!secondSource) {
                string2 = StringCipher.decode("", 921457504);
                n2 = string2.length();
                // The second source's first entry length, since that source has no leading length
                // character.
                n3 = 57;
                n4 = -1;
                secondSource = true;
            } else {
                break;
            }
        }
        strings = stringArray;
    }

    @Override
    public void handleEvent(Event event, PlayerData playerData) {
        if (!(event instanceof LocationChangeEvent)) {
            return;
        }
        LocationChangeEvent locationChangeEvent = (LocationChangeEvent)event;
        // Keeps a failure in one player's check from escaping to whoever dispatched the event.
        try {
            this.checkPlayer(locationChangeEvent, playerData);
        }
        catch (Exception exception) {
            System.out.print(StringUtilBase.decodeString(strings[2]));
            System.out.print(ReflectionUtil.decrypt(strings[1]));
            exception.printStackTrace();
        }
    }

    /**
     * The marker argument is not used; it only selects this public entry point to the private
     * constructor.
     */
    public EventCheck(GroundSpoofCheck groundSpoofCheck, AccessMarker marker) {
        this(groundSpoofCheck);
    }

    private EventCheck(GroundSpoofCheck groundSpoofCheck) {
        this.owner = groundSpoofCheck;
    }

    private void checkPlayer(LocationChangeEvent locationChangeEvent, PlayerData playerData) {
        Player player = playerData.getPlayer();
        // Vehicle riders are never flagged by this check.
        if (player.isInsideVehicle()) {
            return;
        }
        UUID uUID = player.getUniqueId();
        boolean flagged;
        // Any of these states is judged by the owner directly; otherwise the violation limit decides
        if (playerData.getTracker().isOnGround() && playerData.getTracker().wasOnGround()
                || playerData.getTracker().isNearGround()
                || playerData.getSettings().getTimer().getElapsed() <= 500L
                || playerData.getSettings().getCountdown().getValue() != 0
                || playerData.getTracker().isServerOnGround() == playerData.getTracker().isOnGround()) {
            flagged = this.owner.isSuspicious(playerData);
        } else {
            // The owner's limit test gets the value 5 in this branch.
            flagged = this.owner.hasReachedLimit(playerData, 5);
        }
        // Nothing is reported unless the chosen branch returned true.
        if (!flagged) {
            return;
        }
        CheatType cheatType = this.owner.getType();
        // The two message strings come from entries 0 and 3, each decoded by a different helper.
        String string2 = StringUtilBase.decodeString(strings[0]);
        String string3 = ReflectionUtil.decrypt(strings[3]);
        CheckFlag[] checkFlagArray = new CheckFlag[1];
        checkFlagArray[0] = CheckFlag.primary;
        // Reports with the value 2 and a single primary flag, passing along the triggering event
        // and player data.
        this.owner.flag(cheatType, player, uUID, 2L, string2, string3, locationChangeEvent, checkFlagArray, playerData);
    }
}
