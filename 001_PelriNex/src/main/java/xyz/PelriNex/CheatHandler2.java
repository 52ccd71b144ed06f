/*
 * Runs the block-action checks for one event. It returns early unless a main-config switch is on,
 * server TPS is not below the configured minimum, the player lacks the cheat permission for this
 * type and the player is active. Then up to five sub-checks each get the event, each behind its
 * own config flag. Config keys come from the table built at class load.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class CheatHandler2 extends CheatCheck {
    private static final String[] configKeys;
    private CheatHandler placeCheck;
    private CheatHandler fallbackCheck;
    private CheatHandler breakCheck;
    private CheatHandler interactCheck;
    private CheatHandler dropCheck;
    public static boolean tampered;

    /**
     * Each sub-check gets this handler as its owner; onEvent calls them in a different order from
     * the one built here.
     */
    public CheatHandler2() {
        super(CheatType.BlockAction, CheckCategory.BLOCK, CheckMode.BLOCK_ACTION);
        this.breakCheck = new ScaffoldCheck(this, null);
        this.interactCheck = new MovementCheck(this, null);
        this.dropCheck = new BlockPlaceCheck(this, null);
        this.placeCheck = new PlaceCheck2(this, null);
        this.fallbackCheck = new FallbackCheck(this, null);
    }

    @Override
    public void onEvent(final Event event, final PlayerData playerData) {
        // When guard is non-zero every guarded block is skipped, so only the flag read on the next
        // line decides whether the fallback check runs.
        final int guard = PelriNex.guard;
        int result = (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(CheatHandler2.configKeys[2]))? 1 : 0);
        if (guard == 0) {
            // With tampered set, throw null raises a NullPointerException and the event is not
            // processed further.
            if (tampered) {
                throw null;
            }
            if (result == 0) {
                return;
            }
            if (tampered) {
                throw null;
            }
            // TPS is reduced to -1, 0 or 1 against the minimum; only -1 returns, so a reading
            // exactly equal to the minimum still lets the checks run.
            final double tps = TpsTracker.getTps();
            final double minTps = CheckMode.MIN_TPS.asDouble();
            if (tps < minTps) {
                result = -1;
            } else if (tps == minTps) {
                result = 0;
            } else {
                result = 1;
            }
            if (tampered) {
                throw null;
            }
        }
        if (guard == 0) {
            if (result < 0) {
                return;
            }
            // The slot is reused for the permission test: a player holding this type's permission
            // returns at the next block, and an inactive player returns at the one after.
            result = (playerData.hasCheatPermission(this.getType())? 1 : 0);
        }
        if (guard == 0) {
            if (result != 0) {
                return;
            }
            result = (playerData.isActive()? 1 : 0);
        }
        if (guard == 0) {
            if (result == 0) {
                return;
            }
            result = (PelriNex.getInstance().getMainConfig().getBoolean(Coordinates.decryptString(CheatHandler2.configKeys[5]))? 1 : 0);
        }
        // Each block runs one sub-check if the previous flag was true, then reads the next flag,
        // so keys 5, 4, 3, 1 and 0 gate scaffold, movement, block-place, place and fallback checks
        // in that order.
        if (guard == 0) {
            if (result != 0) {
                if (tampered) {
                    throw null;
                }
                this.breakCheck.handle(event, playerData);
                if (tampered) {
                    throw null;
                }
            }
            result = (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(CheatHandler2.configKeys[4]))? 1 : 0);
        }
        if (guard == 0) {
            if (result != 0) {
                if (tampered) {
                    throw null;
                }
                this.interactCheck.handle(event, playerData);
                if (tampered) {
                    throw null;
                }
            }
            result = (PelriNex.getInstance().getMainConfig().getBoolean(Coordinates.decryptString(CheatHandler2.configKeys[3]))? 1 : 0);
        }
        if (guard == 0) {
            if (result != 0) {
                if (tampered) {
                    throw null;
                }
                this.dropCheck.handle(event, playerData);
                if (tampered) {
                    throw null;
                }
            }
            result = (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(CheatHandler2.configKeys[1]))? 1 : 0);
        }
        if (guard == 0) {
            if (result != 0) {
                if (tampered) {
                    throw null;
                }
                this.placeCheck.handle(event, playerData);
                if (tampered) {
                    throw null;
                }
            }
            result = (PelriNex.getInstance().getMainConfig().getBoolean(Coordinates.decryptString(CheatHandler2.configKeys[0]))? 1 : 0);
        }
        if (result == 0) {
            return;
        }
        this.fallbackCheck.handle(event, playerData);
    }

    static {
        // Two packed strings are cut into segments, and each segment is XOR-decoded into one
        // interned key, filling the six slots in order of appearance.
        final String[] keys = new String[6];
        int count = 0;
        String packed = StringCipher.decode("", -1724889926);
        int packedLength = packed.length();
        // the first segment has a fixed length, every later one is prefixed by a length character
        int segmentLength = 37;
        // Offset starts at -1 because it is advanced before each read: after the first
        // 37-character segment, offset 37 holds the next length, the loop steps to 38 and reads
        // that many characters.
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            offset++;
            final String segment = packed.substring(offset, offset + segmentLength);
            if (tampered) {
                throw null;
            }
            final char[] chars = segment.toCharArray();
            final int charCount = chars.length;
            int index = 0;
            do {
                int key;
                // Position modulo 7 picks one of seven constants, so positions 0 and 7 use the
                // same one.
                switch (index % 7) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 23;
                        break;
                    case 3:
                        key = 97;
                        break;
                    case 4:
                        key = 18;
                        break;
                    case 5:
                        key = 91;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < charCount);
            keys[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            // When the first string runs out, the second is loaded with a fixed first segment of
            // 33, and secondPart ends the loop once it too is used up.
            if (secondPart) {
                break;
            }
            packed = StringCipher.decode("", 158427141);
            packedLength = packed.length();
            segmentLength = 33;
            offset = -1;
            secondPart = true;
        }
        configKeys = keys;
    }
}
