/*
 * Flags players whose melee hits on entities come with no arm-swing animation since their previous
 * judged hit. onCheck counts swing animations per player, and each damage event dealt by a Player
 * uses up that count. When a hit finds no swing, it moves up a ladder: first an attempt counter
 * that rises to 4, then a hit counter that rises to the configured threshold. After that, every
 * further swingless hit adds a violation, fires a PlayerCheatEvent, sends an alert, runs the
 * configured commands and may cancel the damage. All per-player state lives in UUID-keyed maps
 * that handlePlayer clears, and the permission and message texts come from decodeString, which
 * decodes entries of a three-slot table built in the static initializer on first use.
 */
package xyz.PelriNex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerAnimationEvent;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

/**
 * Extends Check. Its inherited violations map (UUID to Long) and runCommands are used when a
 * player is flagged. The maps declared here are raw HashMaps, so every read is cast to Integer or
 * Long where it is used, and a wrong value type would only fail at that cast.
 */
public class NoSwingCheck
extends Check {
    /**
     * Per-UUID count of swingless hits seen before hitCounts starts to grow. It climbs from 1 to 4
     * and is removed by the first judged hit that follows a swing.
     */
    private HashMap attemptCounts = new HashMap();
    /**
     * Per-UUID count of swingless hits once attemptCounts has reached 4. It grows while it is at
     * most threshold, and once it is above threshold every swingless hit flags. Only handlePlayer
     * removes it, so a swung hit does not reset it.
     */
    private HashMap hitCounts;
    /**
     * Per-UUID number of arm-swing animations since the last hit that reached the end of onCheck.
     * Each animation event adds one, and that final removal consumes them.
     */
    private HashMap swingCounts;
    /**
     * Per-UUID time in milliseconds stored on the player's first judged hit. It is written only
     * when absent, so later hits measure their gap from that same first timestamp until
     * handlePlayer removes it.
     */
    private HashMap lastSwingTimes = new HashMap();
    /**
     * When true, the damage event of a flagged hit is cancelled. It is read from settings only for
     * an enabled check and otherwise stays false.
     */
    private boolean cancelEvents;
    /**
     * Number of swingless hits that hitCounts tolerates. The test is <=, so flagging begins once
     * the count exceeds this value.
     */
    private long threshold;
    /**
     * While TpsMonitor reports fewer ticks per second than this, damage events are skipped
     * entirely and are neither judged nor counted.
     */
    private double minTps;
    /**
     * Entries produced by the static initializer, indexed by the slot that decodeString computes.
     * These are still in encoded form.
     */
    private static final String[] encodedStrings;
    /**
     * Cache with the same size as encodedStrings. A null slot has not been decoded yet; once
     * filled, a slot is returned as is.
     */
    private static final String[] decodedStrings;

    @Override
    public void process(PlayerData checkData) {
    }

    /**
     * Removes this player's entries from the four maps declared here. The inherited violations map
     * is left untouched, so a later flag continues the earlier violation total.
     */
    @Override
    public void handlePlayer(Player player) {
        // One UUID keys every map, so all four removals target the same player.
        UUID uuid = player.getUniqueId();
        this.attemptCounts.remove(uuid);
        this.lastSwingTimes.remove(uuid);
        this.swingCounts.remove(uuid);
        this.hitCounts.remove(uuid);
    }

    /**
     * Creates swingCounts and hitCounts before the enabled test, so handlePlayer and onCheck find
     * non-null maps even for a disabled check. The other two maps are created by their field
     * initializers.
     */
    public NoSwingCheck(PelriNex plugin) {
        super(CheatType.NoSwing, Settings.isEnabled(CheatType.NoSwing.name()));
        this.swingCounts = new HashMap();
        this.hitCounts = new HashMap();
        // For a disabled check the return leaves threshold at 0, cancelEvents false and minTps
        // 0.0, the Java field defaults.
        if (!Settings.isEnabled(CheatType.NoSwing.name())) {
            return;
        }
        // The three settings are read in this order only after the enabled test has passed.
        this.threshold = plugin.getSettings().getLong("");
        this.cancelEvents = plugin.getSettings().getBoolean("");
        this.minTps = plugin.getSettings().getDouble("");
    }

    /**
     * Handles two event kinds. Animation events feed swingCounts, and entity damage whose damager
     * is a Player is judged against that count. Any other event returns without effect.
     */
    @Override
    public void onCheck(Event event) {
        if (event instanceof PlayerAnimationEvent) {
            PlayerAnimationEvent playerAnimationEvent = (PlayerAnimationEvent)event;
            // A cancelled animation is not counted as a swing.
            if (playerAnimationEvent.isCancelled()) {
                return;
            }
            Player player = playerAnimationEvent.getPlayer();
            // The swing count is keyed by the animating player's UUID, the same key the damage
            // branch looks up.
            UUID uuid = player.getUniqueId();
            // Adds one swing, starting at 1 for a player with no entry. Swings accumulate until
            // the next hit that reaches the final removal.
            if (this.swingCounts.containsKey(uuid)) {
                this.swingCounts.put(uuid, (Integer)this.swingCounts.get(uuid) + 1);
            } else {
                this.swingCounts.put(uuid, 1);
            }
            // Returns so an animation event never reaches the damage logic below.
            return;
        }
        if (!(event instanceof EntityDamageByEntityEvent)) {
            return;
        }
        EntityDamageByEntityEvent entityDamageByEntityEvent = (EntityDamageByEntityEvent)event;
        // Cancelled damage is ignored and leaves the swing count as it is.
        if (entityDamageByEntityEvent.isCancelled()) {
            return;
        }
        // Only hits whose damager is a Player are judged. Bukkit reports a projectile as the
        // projectile entity itself, so arrow hits return here.
        if (!(entityDamageByEntityEvent.getDamager() instanceof Player)) {
            return;
        }
        Player player = (Player)entityDamageByEntityEvent.getDamager();
        // Players holding the permission decoded from slot 1 are exempt (-22047 ^ 20572 ^
        // 0xFFFFF9BC leaves 1 in the low 16 bits). This return, like the TPS and game-mode exits
        // below, skips the removal at the end, so those players' swing counts carry over to their
        // next hit.
        if (player.hasPermission(PermissionNodes.decryptString(NoSwingCheck.decodeString(-22047, 15453, 20572)))) {
            return;
        }
        // Judging is skipped while the server runs below minTps, and no counter is touched.
        if (TpsMonitor.getTps() < this.minTps) {
            return;
        }
        // Only survival and adventure players are judged. Creative and spectator players return
        // here.
        if (!player.getGameMode().equals(GameMode.SURVIVAL) && !player.getGameMode().equals(GameMode.ADVENTURE)) {
            return;
        }
        UUID uuid = player.getUniqueId();
        // A player's first judged hit only stores its time and can never be flagged. Its swing
        // count is still cleared below.
        if (this.lastSwingTimes.containsKey(uuid)) {
            // A later hit is judged only when more than 50 ms separate now from the stored
            // first-hit time, taken as an absolute difference. A hit within that window changes
            // nothing except clearing the swing count.
            if (Math.abs(System.currentTimeMillis() - (Long)this.lastSwingTimes.get(uuid)) > 50L) {
                // A hit with at least one swing recorded since the last evaluated hit counts as
                // legitimate.
                if (this.swingCounts.containsKey(uuid) && (Integer)this.swingCounts.get(uuid) >= 1) {
                    // the hit was preceded by a swing
                    if (this.attemptCounts.containsKey(uuid)) {
                        // Only the attempt counter is reset. hitCounts keeps its value, so a
                        // player already past threshold is flagged again once four new swingless
                        // hits raise attempts back to 4.
                        this.attemptCounts.remove(uuid);
                    }
                } else if (!this.attemptCounts.containsKey(uuid)) {
                    // The first swingless hit starts the attempt count at 1.
                    this.attemptCounts.put(uuid, 1);
                } else {
                    Integer attempts = (Integer)this.attemptCounts.get(uuid);
                    // Attempts climb while they are at most 3, so they stop at 4. For example, the
                    // first four swingless hits leave attempts at 1, 2, 3 and 4, and the fifth
                    // moves on to hitCounts.
                    if (attempts <= 3) {
                        this.attemptCounts.put(uuid, (Integer)this.attemptCounts.get(uuid) + 1);
                    } else if (!this.hitCounts.containsKey(uuid)) {
                        // The first swingless hit after the attempt stage starts hitCounts at 1.
                        this.hitCounts.put(uuid, 1);
                    } else {
                        Integer hits = (Integer)this.hitCounts.get(uuid);
                        // Worked case with threshold 2: swingless hits 5, 6 and 7 raise hitCounts
                        // to 1, 2 and 3, and hit 8 finds 3 > 2 and flags. Every later swingless
                        // hit flags too, because hitCounts is no longer raised in this branch.
                        if (hits <= this.threshold) {
                            this.hitCounts.put(uuid, (Integer)this.hitCounts.get(uuid) + 1);
                        } else {
                            // Raises the inherited per-UUID violation total, starting at 1. The
                            // alert and the commands receive this total, not hitCounts.
                            if (this.violations.containsKey(uuid)) {
                                this.violations.put(uuid, this.violations.get(uuid) + 1L);
                            } else {
                                this.violations.put(uuid, 1L);
                            }
                            // Adds one violation level for NoSwing to this player in the shared
                            // ViolationTracker, separate from the local total above.
                            ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.NoSwing, 1L);
                            // Fires a PlayerCheatEvent through the Bukkit plugin manager, so
                            // listeners registered for that event see each flag.
                            Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(player, CheatType.NoSwing));
                            // Sends the alert with the message decoded from slot 2 and the
                            // permission from slot 0 (under the same XOR as above, -22046 gives 2
                            // and -22048 gives 0), along with the current violation total.
                            AlertSender.send(player, MessageKeys.decryptString(NoSwingCheck.decodeString(-22046, -11652, 20572)), PermissionNodes.decryptString(NoSwingCheck.decodeString(-22048, -15493, 20572)), this.violations.get(uuid));
                            // The damage event is cancelled only when the setting enables it.
                            // Counting and alerting happen either way.
                            if (this.cancelEvents) {
                                entityDamageByEntityEvent.setCancelled(true);
                            }
                            // Runs the commands configured for NoSwing, passing the violation
                            // total after this flag.
                            this.runCommands(CheatType.NoSwing, player, this.violations.get(uuid));
                        }
                    }
                }
            }
        } else {
            // Stored only when no time exists yet, so later hits do not refresh this timestamp.
            this.lastSwingTimes.put(uuid, System.currentTimeMillis());
        }
        // Each hit that reaches this line uses up the swings counted since the previous one, so
        // the next hit needs a fresh animation to count as swung.
        this.swingCounts.remove(uuid);
    }

    /**
     * Returns the text for the slot chosen by index and salt, decoding and caching it on the first
     * request. Seed and salt together supply the two starting key bytes, and the first encoded
     * character picks an offset subtracted from both.
     */
    private static String decodeString(int index, int seed, int salt) {
        // The slot is the XOR of index, salt and the constant, masked to 16 bits. The calls in
        // onCheck land on 0, 1 and 2, matching the three-entry tables; any other result would
        // throw ArrayIndexOutOfBoundsException.
        int slot = (index ^ salt ^ 0xFFFFF9BC) & 65535;
        // Each slot is decoded at most once; later calls skip straight to the return.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // the first character selects the key offset
            switch (chars.length == 0 ? 0 : chars[0] & 255) {
                // Only the low byte of the first character matters. The values 0 to 254 each have
                // their own case, so only 255 reaches this default.
                default: {
                    offset = 203;
                    break;
                }
                case 0: {
                    offset = 128;
                    break;
                }
                case 1: {
                    offset = 48;
                    break;
                }
                case 2: {
                    offset = 53;
                    break;
                }
                case 3: {
                    offset = 131;
                    break;
                }
                case 4: {
                    offset = 141;
                    break;
                }
                case 5: {
                    offset = 172;
                    break;
                }
                case 6: {
                    offset = 129;
                    break;
                }
                case 7: {
                    offset = 182;
                    break;
                }
                case 8: {
                    offset = 221;
                    break;
                }
                case 9: {
                    offset = 130;
                    break;
                }
                case 10: {
                    offset = 156;
                    break;
                }
                case 11: {
                    offset = 120;
                    break;
                }
                case 12: {
                    offset = 114;
                    break;
                }
                case 13: {
                    offset = 43;
                    break;
                }
                case 14: {
                    offset = 37;
                    break;
                }
                case 15: {
                    offset = 82;
                    break;
                }
                case 16: {
                    offset = 187;
                    break;
                }
                case 17: {
                    offset = 198;
                    break;
                }
                case 18: {
                    offset = 222;
                    break;
                }
                case 19: {
                    offset = 165;
                    break;
                }
                case 20: {
                    offset = 224;
                    break;
                }
                case 21: {
                    offset = 168;
                    break;
                }
                case 22: {
                    offset = 25;
                    break;
                }
                case 23: {
                    offset = 217;
                    break;
                }
                case 24: {
                    offset = 107;
                    break;
                }
                case 25: {
                    offset = 252;
                    break;
                }
                case 26: {
                    offset = 121;
                    break;
                }
                case 27: {
                    offset = 26;
                    break;
                }
                case 28: {
                    offset = 99;
                    break;
                }
                case 29: {
                    offset = 143;
                    break;
                }
                case 30: {
                    offset = 183;
                    break;
                }
                case 31: {
                    offset = 51;
                    break;
                }
                case 32: {
                    offset = 223;
                    break;
                }
                case 33: {
                    offset = 28;
                    break;
                }
                case 34: {
                    offset = 173;
                    break;
                }
                case 35: {
                    offset = 18;
                    break;
                }
                case 36: {
                    offset = 2;
                    break;
                }
                case 37: {
                    offset = 105;
                    break;
                }
                case 38: {
                    offset = 189;
                    break;
                }
                case 39: {
                    offset = 140;
                    break;
                }
                case 40: {
                    offset = 44;
                    break;
                }
                case 41: {
                    offset = 178;
                    break;
                }
                case 42: {
                    offset = 59;
                    break;
                }
                case 43: {
                    offset = 137;
                    break;
                }
                case 44: {
                    offset = 175;
                    break;
                }
                case 45: {
                    offset = 230;
                    break;
                }
                case 46: {
                    offset = 170;
                    break;
                }
                case 47: {
                    offset = 236;
                    break;
                }
                case 48: {
                    offset = 246;
                    break;
                }
                case 49: {
                    offset = 46;
                    break;
                }
                case 50: {
                    offset = 232;
                    break;
                }
                case 51: {
                    offset = 124;
                    break;
                }
                case 52: {
                    offset = 214;
                    break;
                }
                case 53: {
                    offset = 190;
                    break;
                }
                case 54: {
                    offset = 24;
                    break;
                }
                case 55: {
                    offset = 97;
                    break;
                }
                case 56: {
                    offset = 86;
                    break;
                }
                case 57: {
                    offset = 10;
                    break;
                }
                case 58: {
                    offset = 193;
                    break;
                }
                case 59: {
                    offset = 67;
                    break;
                }
                case 60: {
                    offset = 151;
                    break;
                }
                case 61: {
                    offset = 235;
                    break;
                }
                case 62: {
                    offset = 136;
                    break;
                }
                case 63: {
                    offset = 38;
                    break;
                }
                case 64: {
                    offset = 206;
                    break;
                }
                case 65: {
                    offset = 205;
                    break;
                }
                case 66: {
                    offset = 7;
                    break;
                }
                case 67: {
                    offset = 56;
                    break;
                }
                case 68: {
                    offset = 152;
                    break;
                }
                case 69: {
                    offset = 135;
                    break;
                }
                case 70: {
                    offset = 117;
                    break;
                }
                case 71: {
                    offset = 98;
                    break;
                }
                case 72: {
                    offset = 4;
                    break;
                }
                case 73: {
                    offset = 212;
                    break;
                }
                case 74: {
                    offset = 211;
                    break;
                }
                case 75: {
                    offset = 39;
                    break;
                }
                case 76: {
                    offset = 160;
                    break;
                }
                case 77: {
                    offset = 126;
                    break;
                }
                case 78: {
                    offset = 149;
                    break;
                }
                case 79: {
                    offset = 239;
                    break;
                }
                case 80: {
                    offset = 92;
                    break;
                }
                case 81: {
                    offset = 112;
                    break;
                }
                case 82: {
                    offset = 19;
                    break;
                }
                case 83: {
                    offset = 11;
                    break;
                }
                case 84: {
                    offset = 12;
                    break;
                }
                case 85: {
                    offset = 88;
                    break;
                }
                case 86: {
                    offset = 225;
                    break;
                }
                case 87: {
                    offset = 237;
                    break;
                }
                case 88: {
                    offset = 57;
                    break;
                }
                case 89: {
                    offset = 155;
                    break;
                }
                case 90: {
                    offset = 65;
                    break;
                }
                case 91: {
                    offset = 62;
                    break;
                }
                case 92: {
                    offset = 80;
                    break;
                }
                case 93: {
                    offset = 72;
                    break;
                }
                case 94: {
                    offset = 227;
                    break;
                }
                case 95: {
                    offset = 42;
                    break;
                }
                case 96: {
                    offset = 219;
                    break;
                }
                case 97: {
                    offset = 199;
                    break;
                }
                case 98: {
                    offset = 186;
                    break;
                }
                case 99: {
                    offset = 244;
                    break;
                }
                case 100: {
                    offset = 106;
                    break;
                }
                case 101: {
                    offset = 3;
                    break;
                }
                case 102: {
                    offset = 226;
                    break;
                }
                case 103: {
                    offset = 238;
                    break;
                }
                case 104: {
                    offset = 180;
                    break;
                }
                case 105: {
                    offset = 249;
                    break;
                }
                case 106: {
                    offset = 240;
                    break;
                }
                case 107: {
                    offset = 52;
                    break;
                }
                case 108: {
                    offset = 220;
                    break;
                }
                case 109: {
                    offset = 95;
                    break;
                }
                case 110: {
                    offset = 145;
                    break;
                }
                case 111: {
                    offset = 134;
                    break;
                }
                case 112: {
                    offset = 176;
                    break;
                }
                case 113: {
                    offset = 228;
                    break;
                }
                case 114: {
                    offset = 245;
                    break;
                }
                case 115: {
                    offset = 242;
                    break;
                }
                case 116: {
                    offset = 74;
                    break;
                }
                case 117: {
                    offset = 68;
                    break;
                }
                case 118: {
                    offset = 47;
                    break;
                }
                case 119: {
                    offset = 142;
                    break;
                }
                case 120: {
                    offset = 153;
                    break;
                }
                case 121: {
                    offset = 231;
                    break;
                }
                case 122: {
                    offset = 207;
                    break;
                }
                case 123: {
                    offset = 118;
                    break;
                }
                case 124: {
                    offset = 163;
                    break;
                }
                case 125: {
                    offset = 144;
                    break;
                }
                case 126: {
                    offset = 116;
                    break;
                }
                case 127: {
                    offset = 192;
                    break;
                }
                case 128: {
                    offset = 102;
                    break;
                }
                case 129: {
                    offset = 229;
                    break;
                }
                case 130: {
                    offset = 125;
                    break;
                }
                case 131: {
                    offset = 209;
                    break;
                }
                case 132: {
                    offset = 34;
                    break;
                }
                case 133: {
                    offset = 111;
                    break;
                }
                case 134: {
                    offset = 5;
                    break;
                }
                case 135: {
                    offset = 197;
                    break;
                }
                case 136: {
                    offset = 35;
                    break;
                }
                case 137: {
                    offset = 154;
                    break;
                }
                case 138: {
                    offset = 127;
                    break;
                }
                case 139: {
                    offset = 94;
                    break;
                }
                case 140: {
                    offset = 36;
                    break;
                }
                case 141: {
                    offset = 79;
                    break;
                }
                case 142: {
                    offset = 1;
                    break;
                }
                case 143: {
                    offset = 159;
                    break;
                }
                case 144: {
                    offset = 162;
                    break;
                }
                case 145: {
                    offset = 215;
                    break;
                }
                case 146: {
                    offset = 78;
                    break;
                }
                case 147: {
                    offset = 184;
                    break;
                }
                case 148: {
                    offset = 216;
                    break;
                }
                case 149: {
                    offset = 234;
                    break;
                }
                case 150: {
                    offset = 91;
                    break;
                }
                case 151: {
                    offset = 64;
                    break;
                }
                case 152: {
                    offset = 108;
                    break;
                }
                case 153: {
                    offset = 255;
                    break;
                }
                case 154: {
                    offset = 241;
                    break;
                }
                case 155: {
                    offset = 81;
                    break;
                }
                case 156: {
                    offset = 13;
                    break;
                }
                case 157: {
                    offset = 148;
                    break;
                }
                case 158: {
                    offset = 194;
                    break;
                }
                case 159: {
                    offset = 204;
                    break;
                }
                case 160: {
                    offset = 115;
                    break;
                }
                case 161: {
                    offset = 104;
                    break;
                }
                case 162: {
                    offset = 253;
                    break;
                }
                case 163: {
                    offset = 166;
                    break;
                }
                case 164: {
                    offset = 77;
                    break;
                }
                case 165: {
                    offset = 8;
                    break;
                }
                case 166: {
                    offset = 87;
                    break;
                }
                case 167: {
                    offset = 164;
                    break;
                }
                case 168: {
                    offset = 93;
                    break;
                }
                case 169: {
                    offset = 29;
                    break;
                }
                case 170: {
                    offset = 254;
                    break;
                }
                case 171: {
                    offset = 75;
                    break;
                }
                case 172: {
                    offset = 69;
                    break;
                }
                case 173: {
                    offset = 138;
                    break;
                }
                case 174: {
                    offset = 247;
                    break;
                }
                case 175: {
                    offset = 100;
                    break;
                }
                case 176: {
                    offset = 60;
                    break;
                }
                case 177: {
                    offset = 191;
                    break;
                }
                case 178: {
                    offset = 23;
                    break;
                }
                case 179: {
                    offset = 50;
                    break;
                }
                case 180: {
                    offset = 41;
                    break;
                }
                case 181: {
                    offset = 113;
                    break;
                }
                case 182: {
                    offset = 146;
                    break;
                }
                case 183: {
                    offset = 45;
                    break;
                }
                case 184: {
                    offset = 250;
                    break;
                }
                case 185: {
                    offset = 30;
                    break;
                }
                case 186: {
                    offset = 202;
                    break;
                }
                case 187: {
                    offset = 109;
                    break;
                }
                case 188: {
                    offset = 185;
                    break;
                }
                case 189: {
                    offset = 63;
                    break;
                }
                case 190: {
                    offset = 32;
                    break;
                }
                case 191: {
                    offset = 188;
                    break;
                }
                case 192: {
                    offset = 233;
                    break;
                }
                case 193: {
                    offset = 132;
                    break;
                }
                case 194: {
                    offset = 21;
                    break;
                }
                case 195: {
                    offset = 40;
                    break;
                }
                case 196: {
                    offset = 169;
                    break;
                }
                case 197: {
                    offset = 177;
                    break;
                }
                case 198: {
                    offset = 147;
                    break;
                }
                case 199: {
                    offset = 54;
                    break;
                }
                case 200: {
                    offset = 161;
                    break;
                }
                case 201: {
                    offset = 210;
                    break;
                }
                case 202: {
                    offset = 27;
                    break;
                }
                case 203: {
                    offset = 73;
                    break;
                }
                case 204: {
                    offset = 195;
                    break;
                }
                case 205: {
                    offset = 110;
                    break;
                }
                case 206: {
                    offset = 167;
                    break;
                }
                case 207: {
                    offset = 70;
                    break;
                }
                case 208: {
                    offset = 171;
                    break;
                }
                case 209: {
                    offset = 150;
                    break;
                }
                case 210: {
                    offset = 218;
                    break;
                }
                case 211: {
                    offset = 84;
                    break;
                }
                case 212: {
                    offset = 201;
                    break;
                }
                case 213: {
                    offset = 251;
                    break;
                }
                case 214: {
                    offset = 15;
                    break;
                }
                case 215: {
                    offset = 248;
                    break;
                }
                case 216: {
                    offset = 9;
                    break;
                }
                case 217: {
                    offset = 49;
                    break;
                }
                case 218: {
                    offset = 122;
                    break;
                }
                case 219: {
                    offset = 22;
                    break;
                }
                case 220: {
                    offset = 158;
                    break;
                }
                case 221: {
                    offset = 76;
                    break;
                }
                case 222: {
                    offset = 200;
                    break;
                }
                case 223: {
                    offset = 33;
                    break;
                }
                case 224: {
                    offset = 0;
                    break;
                }
                case 225: {
                    offset = 208;
                    break;
                }
                case 226: {
                    offset = 139;
                    break;
                }
                case 227: {
                    offset = 55;
                    break;
                }
                case 228: {
                    offset = 17;
                    break;
                }
                case 229: {
                    offset = 71;
                    break;
                }
                case 230: {
                    offset = 96;
                    break;
                }
                case 231: {
                    offset = 213;
                    break;
                }
                case 232: {
                    offset = 14;
                    break;
                }
                case 233: {
                    offset = 174;
                    break;
                }
                case 234: {
                    offset = 16;
                    break;
                }
                case 235: {
                    offset = 157;
                    break;
                }
                case 236: {
                    offset = 123;
                    break;
                }
                case 237: {
                    offset = 20;
                    break;
                }
                case 238: {
                    offset = 6;
                    break;
                }
                case 239: {
                    offset = 83;
                    break;
                }
                case 240: {
                    offset = 31;
                    break;
                }
                case 241: {
                    offset = 103;
                    break;
                }
                case 242: {
                    offset = 61;
                    break;
                }
                case 243: {
                    offset = 89;
                    break;
                }
                case 244: {
                    offset = 179;
                    break;
                }
                case 245: {
                    offset = 196;
                    break;
                }
                case 246: {
                    offset = 90;
                    break;
                }
                case 247: {
                    offset = 66;
                    break;
                }
                case 248: {
                    offset = 119;
                    break;
                }
                case 249: {
                    offset = 101;
                    break;
                }
                case 250: {
                    offset = 58;
                    break;
                }
                case 251: {
                    offset = 181;
                    break;
                }
                case 252: {
                    offset = 133;
                    break;
                }
                case 253: {
                    offset = 243;
                    break;
                }
                case 254: {
                    offset = 85;
                    break;
                }
            }
            // Mixing seed with salt gives the two key bytes. For seed 15453 (0x3C5D) and salt
            // 20572 (0x505C) the result is 0x6C01, so the low byte is 1 and the next byte is 108.
            int mixed = seed ^ salt;
            // The low byte minus the offset, wrapped into 0 to 255. With a low byte of 1 and an
            // offset of 203, this gives 1 − 203 + 256 = 54.
            int evenKey = (mixed & 255) - offset;
            // Both bytes and offsets lie in 0 to 255, so adding 256 once is always enough to make
            // the key non-negative.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte minus the offset, wrapped the same way. With 108 and an offset of
            // 203, this gives 108 − 203 + 256 = 161.
            int oddKey = ((mixed & 65535) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded characters
            for (int i = 0; i < chars.length; ++i) {
                // Characters at even positions use evenKey and odd positions use oddKey, so each
                // key advances only on every other character.
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    // Rotates the key right by 3 within 8 bits, then XORs in the character just
                    // decoded, so each output depends on every earlier character in its lane. For
                    // example, key 54 (00110110) rotates to 11000110, which is 198, before that
                    // XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                } else {
                    // The odd lane follows the same rule with its own key, independent of the even
                    // lane.
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }
            // Interning makes repeated requests for a slot return one shared String instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        // Returns the cached entry whether it was decoded just now or on an earlier call.
        return decodedStrings[slot];
    }

    static {
        // Three entries, each preset to a non-null string, so a slot stays usable when the packed
        // data holds fewer chunks.
        String[] stringArray = new String[3];
        Arrays.fill(stringArray, "");
        // Counts the chunks stored so far and gives the next slot to fill.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The length of the first chunk. Every later length is read from the character that
        // follows the previous chunk.
        char chunkLength = '\'';
        // Starts one before the data, so the increment at the top of each pass steps over the
        // length character that was just read.
        int position = -1;
        // the packed string holds length-prefixed chunks, each xored with a 7-byte key (an empty one leaves the entries "")
        while (packedLength > 0) {
            ++position;
            // Copies the chunkLength characters that follow the current position.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // A do-while runs at least once, so each chunk must be non-empty or indexing chars[0]
            // throws.
            do {
                int key;
                // The key cycles through seven values by position within the chunk, starting again
                // at 0 for each chunk.
                switch (index % 7) {
                    case 0: {
                        key = 51;
                        break;
                    }
                    case 1: {
                        key = 57;
                        break;
                    }
                    case 2: {
                        key = 33;
                        break;
                    }
                    case 3: {
                        key = 21;
                        break;
                    }
                    case 4: {
                        key = 103;
                        break;
                    }
                    case 5: {
                        key = 23;
                        break;
                    }
                    default: {
                        key = 32;
                    }
                }
                // This XOR gives the entry stored in encodedStrings, which decodeString transforms
                // again on first use.
                chars[index] = (char)(chars[index] ^ key);
                ++index;
            } while (index < chars.length);
            // Entries fill slots in chunk order, so a fourth chunk would overflow the three-entry
            // array.
            stringArray[count++] = new String(chars).intern();
            // Moves past the chunk. Reaching or passing packedLength ends the loop.
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            // Reads the next chunk's length, and the ++position at the top of the loop then skips
            // over it.
            chunkLength = packed.charAt(position);
        }
        // Publishes the table that decodeString reads by slot.
        encodedStrings = stringArray;
        // The cache starts all null, so each slot is decoded the first time it is requested.
        decodedStrings = new String[3];
    }
}
