/*
 * Detects players making a run of level moves longer than 0.1 blocks while no exemption applies,
 * and reports through the LiquidWalkCheck once the run passes a threshold. handleEvent accepts
 * only LocationChangeEvent and runs checkMovement, printing any exception instead of rethrowing
 * it. Run lengths live in a synchronized map keyed by player UUID. Messages used for reporting and
 * errors come from a static string table filled once when the class loads.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class PlayerMovementCheck extends BaseEventCheck2 {

    private static final String[] strings;
    public static boolean tamperGuard;
    /**
     * Maps each player UUID to the length of the current run of qualifying moves; a missing entry
     * means no run is in progress.
     */
    private Map violationCounts = Collections.synchronizedMap(new HashMap<>());
    public final LiquidWalkCheck check;

    public PlayerMovementCheck(LiquidWalkCheck check, CheckConfig config) {
        // Delegates to the private constructor, which stores the check used for flagging.
        this(check);
    }

    @Override
    public void handleEvent(Event event, PlayerData playerData) {
        
        if (!(event instanceof LocationChangeEvent)) return;
        
        LocationChangeEvent locationEvent = (LocationChangeEvent) event;
        
        try {
            this.checkMovement(locationEvent, playerData);
        } catch (Exception ex) {
            // An exception from checkMovement is reported on standard output with two table
            // messages and its stack trace, then swallowed.
            System.out.print(ReflectionUtil.decrypt(strings[(int)((long)979743788L ^ 979743789L)]));
            System.out.print(ReflectionUtil.decrypt(strings[(int)((long)1789318682L ^ 1789318682L)]));
            ex.printStackTrace();
        }
    }
    
    
    private PlayerMovementCheck(LiquidWalkCheck check) {
        this.check = check;
    }
    
    private void checkMovement(LocationChangeEvent locationEvent, PlayerData playerData) {
        Player player = playerData.getPlayer();
        UUID uuid = player.getUniqueId();
        // Moves are ignored until the tracker is initialized and for exempt players.
        boolean bl = playerData.getTracker().isInitialized();
        if (!bl) return;
        if (PlayerUtil.isExempt(player)) return;
        // Looks up the block one unit below the player's feet; checking continues only when that
        // block is null or its material is a block.
        Block block = PlayerUtil.getBlock(player.getLocation().clone().subtract(0, 1, 0));
        boolean bl2 = block == null || block.getType().isBlock();
        if (!bl2) return;
        // These early returns leave the stored run untouched, so a run resumes once bypass,
        // gliding, a block within 2, or recent velocity no longer applies.
        bl2 = playerData.getTracker().hasBypass();
        if (bl2) return;
        bl2 = playerData.getTracker().isGliding();
        if (bl2) return;
        bl2 = PlayerUtil.isNearBlock(player.getLocation(), 2);
        if (bl2) return;
        bl2 = playerData.getTracker().hasRecentVelocity();
        if (bl2) return;
        Location location = locationEvent.getPreviousLocation();
        Location location2 = locationEvent.getNewLocation();
        double d = PlayerUtil.distance(location, location2);
        // Only level moves covering more than 0.1 blocks keep the streak going
        if (!(location.getY() == location2.getY() && d > 0.1)) {
            // Any checked move that changes Y or covers 0.1 blocks or less resets the run; e.g.
            // y=64.0 to y=64.0 over 0.3 blocks continues it, while 0.05 blocks ends it.
            this.violationCounts.remove(uuid);
            return;
        }
        // The first qualifying move stores 1 and returns without comparing against the threshold.
        if (!this.violationCounts.containsKey(uuid)) {
            this.violationCounts.put(uuid, 1);
            return;
        }
        Integer n = (Integer)this.violationCounts.get(uuid);
        // Once the stored count exceeds the threshold, every further qualifying move flags, since
        // the count keeps growing rather than being reset here.
        boolean bl7 = n > (int)((long)-122635359 ^ -122635351);
        if (bl7) {
            LiquidWalkCheck liquidWalkCheck = this.check;
            CheatType cheatType = this.check.getType();
            String string = ReflectionUtil.decrypt(strings[(int)((long)-588597075L ^ -588597074L)]);
            String string2 = ReflectionUtil.decrypt(strings[(int)((long)-11883325L ^ -11883327L)]);
            // The flag call gets an array whose first slot holds CheckFlag.DEFAULT, two messages
            // from the string table, and the triggering event.
            CheckFlag[] checkFlagArray = new CheckFlag[(int)((long)-578073726L ^ -578073725L)];
            checkFlagArray[(int)((long)-1389195799 ^ -1389195799)] = CheckFlag.DEFAULT;
            liquidWalkCheck.flag(cheatType, player, uuid, 0xCC0CA33FB5EE3915L ^ 0xCC0CA33FB5EE3917L, string, string2, locationEvent, checkFlagArray, playerData);
        }
        // Incremented after any flag, so the stored value always equals the number of qualifying
        // moves in the run so far.
        this.violationCounts.put(uuid, (Integer)this.violationCounts.get(uuid) + 1);
    }
    
    static {
        // Decodes the string table from two encoded blocks
        String[] stringArray = new String[(int)((long)-354810550 ^ -354810546)];
        // Fills the table in order: each pass takes a length-prefixed chunk, XORs each char with a
        // key chosen by its position, interns the result and appends it.
        int n = (int)((long)-1135621227 ^ -1135621227);
        String string = TrainingTarget.decode1("", 792672648);
        int n2 = string.length();
        int n3 = (int)((long)494158684 ^ 494158670);
        int n4 = (int)((long)464686304 ^ -464686305);
        int n5 = (int)((long)913795704 ^ -913795705);
        while (true) {
            n4++;
            // n4 starts one before the chunk so the increment lands on its first char; after the
            // chunk, the char at n4 gives the next chunk's length.
            String string2 = string.substring(n4, n4 + n3);
            char[] cArray = string2.toCharArray();
            for (int n7 = 0; n7 < cArray.length; n7++) {
                int n13;
                switch (n7 % (int)((long)-2127090127 ^ -2127090122)) {
                    case 0: {
                        n13 = (int)((long)555103570 ^ 555103558);
                        // When the static tamperGuard flag is set, throw null raises a
                        // NullPointerException and class initialization fails.
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    case 1: {
                        n13 = (int)((long)-754638812 ^ -754638756);
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    case 2: {
                        n13 = (int)((long)891580631 ^ 891580618);
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    case 3: {
                        n13 = (int)((long)2064601628 ^ 2064601694);
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    case 4: {
                        n13 = (int)((long)954237074 ^ 954237123);
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    case 5: {
                        n13 = (int)((long)2140767753 ^ 2140767857);
                        if (tamperGuard) {
                            throw null;
                        }
                        break;
                    }
                    default: {
                        n13 = (int)((long)-411354582 ^ -411354571);
                        break;
                    }
                }
                cArray[n7] = (char)(cArray[n7] ^ n13);
            }
            String string3 = new String(cArray).intern();
            stringArray[n++] = string3;
            n4 += n3;
            if (n4 < n2) {
                n3 = string.charAt(n4);
                continue;
            }
            // n5 marks that the second encoded block is still to be read; after switching to it n5
            // becomes zero, so the loop ends once that block is used up.
            if (n5 == 0) {
                break;
            }
            string = TrainingTarget.decode1("", -1307589188);
            n2 = string.length();
            n3 = (int)((long)-613174700 ^ -613174690);
            n4 = (int)((long)778654676 ^ -778654677);
            n5 = (int)((long)1033334844 ^ 1033334844);
        }
        // The table is published to the static field only after both blocks are read.
        strings = stringArray;
    }
}
