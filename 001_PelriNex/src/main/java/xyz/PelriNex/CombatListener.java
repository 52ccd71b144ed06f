/*
 * Runs five per-player combat checks on each event passed to handleEvent. Each check reads the
 * PlayerData and keeps its own state in synchronized maps keyed by player UUID. Attack events
 * drive the rotation-score, aim-angle, cooldown and attack-delay checks. Location changes feed the
 * yaw-step check and record the time of large rotations, which the aim-angle check later reads. A
 * check that trips calls flag on the shared KillAuraCheck, and all but the cooldown check also add
 * one to that check's violations map, while message texts come from a static table filled once
 * when the class loads.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

/**
 * Every event arrives through handleEvent, and instances are built only through the public
 * constructor.
 */
public class CombatListener extends BaseActionCheck {
    /**
     * Receives every flag and owns the violations map that most checks here increment.
     */
    public final KillAuraCheck check;
    /**
     * Time of the player's last rotation of at least 77.5 degrees, read by the aim-angle branch of
     * checkAimbot.
     */
    private Map<UUID, Long> lastInteractTimes;
    /**
     * Per player, how often each rounded yaw step was seen in the current window; the inner maps
     * are synchronized too.
     */
    private Map<UUID, Map<Float, Integer>> yawCounts;
    /**
     * Number of repeated yaw steps seen in the current window.
     */
    private Map<UUID, Integer> yawViolations;
    /**
     * Start of the current yaw window, set the first time a player's movement is seen.
     */
    private Map<UUID, Long> lastYawTimes;
    /**
     * Kill aura score per player, raised by low-turn attacks and lowered by the rest.
     */
    private Map<UUID, Integer> violationCounts;
    /**
     * Time of the last MoveEvent per player, read by checkCooldown.
     */
    private Map<UUID, Long> lastMoveTimes;

    /**
     * Attacks counted toward the current ten-attack window.
     */
    private Map<UUID, Integer> packetCounts = Collections.synchronizedMap(new HashMap<>());
    /**
     * Sum of capped attack delays for the window; after each evaluation it holds the previous
     * average, which carries into the next sum.
     */
    private Map<UUID, Long> accumulatedTimes = Collections.synchronizedMap(new HashMap<>());

    private void checkAimbot(Event event, PlayerData data) {
        if (event instanceof AttackEvent) {
            AttackEvent atk = (AttackEvent) event;
            if (atk.getTarget() == null || !(atk.getTarget() instanceof LivingEntity)) return;

            LivingEntity target = (LivingEntity) atk.getTarget();
            Player attacker = data.getPlayer();
            UUID attackerId = attacker.getUniqueId();
            // An absent entry defaults to 0, so the elapsed time becomes the full clock value and
            // the check returns.
            long interactTime = System.currentTimeMillis() - lastInteractTimes.getOrDefault(attackerId, 0L);

            // only attacks right after a large rotation are checked
            if (interactTime > 51) return;

            // Unit vector from attacker to target; if both stand on the same spot the zero vector
            // normalizes to NaN, the dot product is NaN and the test below fails.
            Vector toEntity = target.getLocation().toVector().subtract(attacker.getLocation().toVector()).normalize();
            // getDirection is a unit vector, so this dot product is the cosine of the angle
            // between view and target; above 0.97 means within about 14 degrees.
            double dot = toEntity.dot(attacker.getLocation().getDirection());

            if (dot > 0.97) {
                check.flag(check.getType(), attacker, attackerId, 4L, PlayerActions.decrypt(strings[0]),
                        PlayerState.decrypt(strings[6]), atk, new CheckFlag[]{CheckFlag.DEFAULT}, data);
                // A missing violations entry starts at 0 before the increment.
                KillAuraCheck.getViolations(check).put(attackerId,
                        (Integer) KillAuraCheck.getViolations(check).getOrDefault(attackerId, 0) + 1);
            }
        } else if (event instanceof LocationChangeEvent) {
            LocationChangeEvent loc = (LocationChangeEvent) event;
            Player player = data.getPlayer();
            UUID playerId = player.getUniqueId();
            float prevYaw = loc.getPreviousLocation().getYaw();
            float currentYaw = loc.getNewLocation().getYaw();
            // Equal yaw skips the angle test even when only pitch changed.
            if (prevYaw != currentYaw) {
                double diff = PlayerUtil.angleBetween(loc.getPreviousLocation(), loc.getNewLocation());
                // A rotation of at least 77.5 degrees opens the 51 ms window in which a following
                // attack is tested.
                if (diff >= 77.5) {
                    lastInteractTimes.put(playerId, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Creates every per-player map except the two initialized at their declarations.
     */
    private CombatListener(KillAuraCheck check) {
        this.check = check;
        this.lastInteractTimes = Collections.synchronizedMap(new HashMap<>());
        this.yawCounts = Collections.synchronizedMap(new HashMap<>());
        this.yawViolations = Collections.synchronizedMap(new HashMap<>());
        this.lastYawTimes = Collections.synchronizedMap(new HashMap<>());
        this.violationCounts = Collections.synchronizedMap(new HashMap<>());
        this.lastMoveTimes = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Delegates to the private constructor, which sets up the shared check and the maps.
     */
    public CombatListener(KillAuraCheck check, CheckAccess access) {
        this(check);
    }

    private static final String[] strings;

    static {
        // Holds 14 entries; index runs across parts from both loaded sources.
        String[] decoded = new String[14];
        int index = 0;
        String data = StringTable.Source.load("", -2089654358);
        int length = data.length();
        int partLength = 8;
        int pos = -1;
        boolean secondPart = false;
        // the data holds length-prefixed parts, each xor-ed with a repeating key
        while (true) {
            // pos starts at -1 so the first part begins at 0; afterwards pos sits on the next
            // length prefix and this increment steps past it.
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key repeats every seven characters, chosen by the character's position
                // within the part.
                switch (i % 7) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 19;
                        break;
                    case 4:
                        key = 93;
                        break;
                    case 5:
                        key = 9;
                        break;
                    default:
                        key = 39;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                // The character at pos gives the length of the next part.
                partLength = data.charAt(pos);
                continue;
            }
            // When the first source runs out the loop switches once to the second, whose first
            // part has length 13; running out of the second ends the loop.
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = StringTable.Source.load("", 166083226);
            length = data.length();
            partLength = 13;
            pos = -1;
        }
        strings = decoded;
    }

    private void checkKillAura(Event event, PlayerData data) {
        if (event instanceof AttackEvent) {
            AttackEvent atk = (AttackEvent) event;
            if (atk.getTarget() == null || !(atk.getTarget() instanceof LivingEntity)) return;

            Player attacker = data.getPlayer();
            if (PlayerUtil.isExempt(attacker)) return;

            // Players whose age value is under 600 are not scored at all.
            long systime = data.getSettings().getAge().getValue();
            if (systime < 600) return;

            UUID attackerId = attacker.getUniqueId();
            int count = violationCounts.getOrDefault(attackerId, 0);

            // A turn under 10 adds 10; otherwise the score drops by 1 until it reaches -4, and the
            // next such attack resets it to 0.
            if (Math.abs(data.getSettings().getTurn().getValue()) < 10) {
                count += 10;
            } else if (count > -4) {
                count -= 1;
            } else {
                count = 0;
            }

            // Starting from 0, four low-turn attacks in a row give 10, 20, 30, 40, so the fourth
            // one flags and the score resets.
            if (count > 30) {
                check.flag(check.getType(), attacker, attackerId, 3L, PlayerActions.decrypt(strings[9]),
                        PlayerState.decrypt(strings[3]), atk, new CheckFlag[]{CheckFlag.DEFAULT}, data);
                count = 0;
                KillAuraCheck.getViolations(check).put(attackerId,
                        (Integer) KillAuraCheck.getViolations(check).getOrDefault(attackerId, 0) + 1);
            }

            violationCounts.put(attackerId, count);
        }
    }

    private void checkYawSnap(Event event, PlayerData data) {
        if (event instanceof LocationChangeEvent) {
            LocationChangeEvent loc = (LocationChangeEvent) event;
            Player player = data.getPlayer();
            UUID playerId = player.getUniqueId();
            // The absolute yaw change, passed through wrapAngle and rounded to three decimals, is
            // the map key, so steps equal to three decimals count as repeats.
            double yawDiff = Math.abs(PlayerUtil.wrapAngle(loc.getPreviousLocation().getYaw() - loc.getNewLocation().getYaw()));
            float roundedYawDiff = (float) PlayerUtil.round(yawDiff, 3);

            if (!yawCounts.containsKey(playerId)) {
                yawCounts.put(playerId, Collections.synchronizedMap(new HashMap<>()));
            }
            if (!lastYawTimes.containsKey(playerId)) {
                lastYawTimes.put(playerId, System.currentTimeMillis());
            }

            // A step that rounds to 0 is neither counted nor evaluated.
            if (roundedYawDiff > 0) {
                if (yawCounts.get(playerId).containsKey(roundedYawDiff)) {
                    int freq = yawCounts.get(playerId).get(roundedYawDiff);
                    yawCounts.get(playerId).put(roundedYawDiff, freq + 1);
                    yawViolations.put(playerId, yawViolations.getOrDefault(playerId, 0) + 1);
                } else {
                    yawCounts.get(playerId).put(roundedYawDiff, 1);
                    // the collected rotation steps are evaluated every 5.5 seconds
                    if (System.currentTimeMillis() - lastYawTimes.get(playerId) >= 5500) {
                        // Evaluation runs only when a new distinct step arrives, so a window
                        // outlasts 5.5 seconds while every step is a repeat.
                        int yawViolationCount = yawViolations.getOrDefault(playerId, 0);
                        // The size includes the step just added.
                        int totalYawCount = yawCounts.get(playerId).size();
                        // Counters reset before the test so each window is judged once; 56
                        // distinct steps with no repeat flag, while 56 with one repeat do not.
                        yawViolations.put(playerId, 0);
                        yawCounts.get(playerId).clear();
                        lastYawTimes.put(playerId, System.currentTimeMillis());
                        // many distinct rotation steps without a single repeat
                        if (yawViolationCount == 0 && totalYawCount > 55) {
                            check.flag(check.getType(), player, playerId, 4L, PlayerActions.decrypt(strings[0]),
                                    PlayerState.decrypt(strings[11]), loc, new CheckFlag[]{CheckFlag.DEFAULT}, data);
                            KillAuraCheck.getViolations(check).put(playerId,
                                    (Integer) KillAuraCheck.getViolations(check).getOrDefault(playerId, 0) + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each check runs in its own try block, so an exception in one still lets the later checks see
     * the event; the order is score, yaw step, aim angle, attack delay, cooldown.
     */
    @Override
    public void handleEvent(Event event, PlayerData data) {
        try {
            checkKillAura(event, data);
        } catch (Exception e) {
            // Two decoded parts form the error text printed before the stack trace.
            System.out.print(PlayerActions.decrypt(strings[7]));
            System.out.print(PlayerState.decrypt(strings[2]));
            e.printStackTrace();
        }
        try {
            checkYawSnap(event, data);
        } catch (Exception e) {
            System.out.print(PlayerActions.decrypt(strings[13]));
            System.out.print(PlayerState.decrypt(strings[5]));
            e.printStackTrace();
        }
        try {
            checkAimbot(event, data);
        } catch (Exception e) {
            System.out.print(PlayerActions.decrypt(strings[13]));
            System.out.print(PlayerState.decrypt(strings[10]));
            e.printStackTrace();
        }
        try {
            checkPacketRate(event, data);
        } catch (Exception e) {
            System.out.print(PlayerActions.decrypt(strings[13]));
            System.out.print(PlayerState.decrypt(strings[1]));
            e.printStackTrace();
        }
        try {
            checkCooldown(event, data);
        } catch (Exception e) {
            System.out.print(PlayerActions.decrypt(strings[13]));
            System.out.print(PlayerState.decrypt(strings[8]));
            e.printStackTrace();
        }
    }

    private void checkCooldown(Event event, PlayerData data) {
        if (event instanceof MoveEvent) {
            Player player = data.getPlayer();
            UUID playerId = player.getUniqueId();
            // Every MoveEvent refreshes the time an attack is measured against.
            lastMoveTimes.put(playerId, System.currentTimeMillis());
        } else if (event instanceof AttackEvent) {
            AttackEvent attackEvent = (AttackEvent) event;
            Player attacker = data.getPlayer();
            UUID attackerId = attacker.getUniqueId();
            // With no recorded move the default is now, so the elapsed time is about 0 and that
            // attack is not flagged.
            long lastMoveTime = lastMoveTimes.getOrDefault(attackerId, System.currentTimeMillis());
            long timeSinceLastMove = System.currentTimeMillis() - lastMoveTime;

            // An attack more than 100 ms after the last MoveEvent is flagged; this check does not
            // touch the violations map.
            if (timeSinceLastMove > 100) {
                check.flag(check.getType(), attacker, attackerId, 4L, PlayerActions.decrypt(strings[0]),
                        PlayerState.decrypt(strings[4]), attackEvent, new CheckFlag[]{CheckFlag.DEFAULT}, data);
            }
        }
    }

    private void checkPacketRate(Event event, PlayerData data) {
        if (event instanceof AttackEvent) {
            AttackEvent attackEvent = (AttackEvent) event;
            Player attacker = data.getPlayer();
            UUID attackerId = attacker.getUniqueId();

            packetCounts.put(attackerId, packetCounts.getOrDefault(attackerId, 0) + 1);

            // Capped at 100, so one long pause adds at most 100 to the window sum.
            long systime = data.getSettings().getAttackDelay().getValue();

            if (systime > 100) {
                systime = 100;
            }

            accumulatedTimes.put(attackerId, accumulatedTimes.getOrDefault(attackerId, 0L) + systime);

            // evaluated every 10 attacks
            if (packetCounts.get(attackerId) >= 10) {
                // The counter resets at ten, and the stored sum is replaced by its integer
                // average.
                packetCounts.put(attackerId, 0);

                accumulatedTimes.put(attackerId, accumulatedTimes.get(attackerId) / 10);
                long averageTime = accumulatedTimes.get(attackerId);

                // Ten delays of 5 sum to 50, average 5, which flags; the carried 5 then joins the
                // next sum, so ten more delays of 5 give 55 and again average 5.
                if (averageTime < 6) {
                    check.flag(check.getType(), attacker, attackerId, 4L, PlayerActions.decrypt(strings[0]),
                            PlayerState.decrypt(strings[12]), attackEvent, new CheckFlag[]{CheckFlag.DEFAULT}, data);
                    KillAuraCheck.getViolations(check).put(attackerId,
                            (Integer) KillAuraCheck.getViolations(check).getOrDefault(attackerId, 0) + 1);
                }
            }
        }
    }

}
