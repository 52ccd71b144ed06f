/*
 * Keeps an adapter-made object per player, moves it around that player on timers and flags the
 * player through the owning KillAuraCheck when an attack lands on that object's entity id. A
 * main-thread task drains pendingPlayers every 2 ticks and creates the object for each queued
 * player in watchedPlayers. Five asynchronous timers then work on those objects: adjust them by
 * latency, refresh them, position them, add or remove players by game mode and permission, and
 * rebuild them. handleEvent feeds the timestamps that choose each positioning mode and queues
 * players who have no object yet.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

public class PlayerWatcher extends BaseActionCheck {
    public final KillAuraCheck cheatManager;
    /**
     * Holds the object from getPlayerState for each player; entries are put only by the 2-tick
     * drain task and removed by the game-mode, permission and rebuild timers.
     */
    private Map<UUID, Object> watchedPlayers = Collections.synchronizedMap(new HashMap<>());
    /**
     * Despite its name, this holds each player's current orbit angle in degrees, stepped by 20
     * while the player keeps hitting the object.
     */
    private Map<UUID, Integer> violationCounts;
    /**
     * Time of the player's last attack on a LivingEntity; the refresh timer and the positioning
     * modes compare it against 3500 ms and 6000 ms.
     */
    private Map<UUID, Long> lastEventTimes = Collections.synchronizedMap(new HashMap<>());
    /**
     * Time of the last attack that hit the watched object; within 1500 ms of it the object orbits
     * instead of being offset.
     */
    private Map<UUID, Long> lastHitTimes = Collections.synchronizedMap(new HashMap<>());

    /**
     * Players waiting for an object. Duplicates are harmless because the drain task just
     * overwrites the same UUID key.
     */
    private List<Player> pendingPlayers;
    /**
     * Sixteen entries filled by the static block; the config keys and permission nodes below are
     * read from fixed indices 0 to 15.
     */
    private static final String[] strings;

    // Builds the string table from two packed blobs; each segment is prefixed by its length
    // and every character is unscrambled with a key chosen by its position.
    static {
        String[] decoded = new String[16];
        int count = 0;
        // The first segment of the first blob has length 8; every later segment's length is stored
        // as the char just before it.
        String blob = StringStore.Chunk.read("", -990737057);
        int blobLength = blob.length();
        int segmentLength = 8;
        // Starts at -1 because each pass pre-increments, which also steps over the length char of
        // the following segments.
        int index = -1;
        boolean secondBlob = false;
        while (true) {
            index++;
            char[] chars = blob.substring(index, index + segmentLength).toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // Keys repeat every 7 characters and restart at position 0 for each segment.
                switch (position % 7) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 25;
                        break;
                    case 3:
                        key = 21;
                        break;
                    case 4:
                        key = 103;
                        break;
                    case 5:
                        key = 56;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            // Example: an 8-char first segment spans 0..7, so index becomes 8, the char at 8 gives
            // the next length, and the next pass reads from 9.
            if ((index += segmentLength) < blobLength) {
                segmentLength = blob.charAt(index);
                continue;
            }
            // Once the first blob is used up, the second one is read with an initial segment
            // length of 16; running out of the second ends the loop. Both blobs together must
            // yield no more than 16 segments.
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = StringStore.Chunk.read("", -206168987);
            blobLength = blob.length();
            segmentLength = 16;
            index = -1;
        }
        strings = decoded;
    }

    /**
     * The config argument is not used; all setup happens in the private constructor.
     */
    public PlayerWatcher(KillAuraCheck instance, CheckConfig config) {
        this(instance);
    }

    private PlayerWatcher(KillAuraCheck instance) {
        this.cheatManager = instance;
        this.violationCounts = Collections.synchronizedMap(new HashMap<>());
        this.pendingPlayers = Collections.synchronizedList(new ArrayList<>());
        // Runs on the main thread because it creates objects through the adapter; clearing
        // afterwards means each queued player is handled once per pass.
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
            for (Player player : pendingPlayers) {
                if (player != null && player.isOnline()) {
                    UUID uuid = player.getUniqueId();
                    Object npc = BlockLists.getAdapter().getPlayerState(player);
                    watchedPlayers.put(uuid, npc);
                }
            }
            pendingPlayers.clear();
        }, 2L, 2L);
        // Every 20 ticks: players below 1000 ms latency get setByteTarget and slower ones get
        // setClassTarget. For example, 250 ms goes the first way and 1400 ms the second.
        Runnable broguy = () -> {
            if (PelriNex.getInstance().getMainConfig().getBoolean(StringGuard.unwrap(strings[1]))) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    UUID uuid = player.getUniqueId();
                    if (!SessionRegistry.contains(uuid)) continue;
                    PlayerData attr4 = SessionRegistry.getSession(uuid);
                    if (!watchedPlayers.containsKey(uuid)) continue;
                    if (attr4.getSettings().getConnection().getLatency() < 1000L) {
                        attr4.getStats().setByteTarget(watchedPlayers.get(uuid));
                        continue;
                    }
                    attr4.getStats().setClassTarget(watchedPlayers.get(uuid));
                }
            }
        };
        // Every 4 ticks, refreshes the object only if the player attacked within the last 3500 ms.
        // An attack 3000 ms ago refreshes it; one 4000 ms ago does not.
        Runnable broguy2 = () -> {
            if (PelriNex.getInstance().getMainConfig().getBoolean(TextGuard.unwrap(strings[3]))) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    UUID uuid = player.getUniqueId();
                    if (!SessionRegistry.contains(uuid)) continue;
                    PlayerData attr4 = SessionRegistry.getSession(uuid);
                    if (watchedPlayers.containsKey(uuid) && lastEventTimes.containsKey(uuid)) {
                        if (System.currentTimeMillis() - lastEventTimes.get(uuid) < 3500) {
                            attr4.getStats().refreshTarget((watchedPlayers.get(uuid)));
                        }
                    }
                }
            }
        };

        // Every 2 ticks, picks one of four placements. With no attack recorded, or the last attack
        // at least 6000 ms ago, the object goes to a config offset and is marked pending if
        // invalid. With no recent hit on the object, it goes to an offset and the pending mark is
        // cleared if valid. Otherwise it orbits.
        Runnable broguy3 = () -> {
            if (PelriNex.getInstance().getMainConfig().getBoolean(TextGuard.unwrap(strings[14]))) {
                for (Player targetp : Bukkit.getOnlinePlayers()) {
                    if (targetp.isDead()) continue;
                    UUID uuid = targetp.getUniqueId();
                    if (!SessionRegistry.contains(uuid) || !watchedPlayers.containsKey(uuid)) continue;
                    PlayerData attr4 = SessionRegistry.getSession(uuid);
                    Object trueTarget = watchedPlayers.get(uuid);

                    if (!lastEventTimes.containsKey(uuid)) {
                        Location trueTargetLoc = PlayerUtil.getOffsetLocation(targetp, PelriNex.getInstance().getMainConfig().getDouble(StringGuard.unwrap(strings[10])));
                        // If the offset point falls within 2 blocks of the player, it is pushed 2
                        // blocks on x and z. For example, at 1.2 blocks it moves by (2,0,2), then
                        // gets 0 to 1.5 blocks of random jitter per axis.
                        if (trueTargetLoc.distance(targetp.getLocation()) < 2) {
                            trueTargetLoc.add(2, 0, 2);
                        }
                        trueTargetLoc.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                        BlockLists.getAdapter().teleport(trueTarget, trueTargetLoc.getX(), trueTargetLoc.getY(), trueTargetLoc.getZ(), trueTargetLoc.getYaw(), trueTargetLoc.getPitch());
                        if (!BlockLists.getAdapter().isValid(trueTarget)) attr4.getStats().setPendingEntry(trueTarget, true);
                        attr4.getStats().setTrueTarget(trueTarget);
                    } else if (System.currentTimeMillis() - lastEventTimes.get(uuid) >= 6000) {
                        Location trueTargetLoc = PlayerUtil.getOffsetLocation(targetp, PelriNex.getInstance().getMainConfig().getDouble(TextGuard.unwrap(strings[2])));
                        if (trueTargetLoc.distance(targetp.getLocation()) < 2) {
                            trueTargetLoc.add(2, 0, 2);
                        }
                        trueTargetLoc.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                        BlockLists.getAdapter().teleport(trueTarget, trueTargetLoc.getX(), trueTargetLoc.getY(), trueTargetLoc.getZ(), trueTargetLoc.getYaw(), trueTargetLoc.getPitch());
                        if (!BlockLists.getAdapter().isValid(trueTarget)) attr4.getStats().setPendingEntry(trueTarget, true);
                        attr4.getStats().setTrueTarget(trueTarget);
                    } else if (!lastHitTimes.containsKey(uuid) || System.currentTimeMillis() - lastHitTimes.get(uuid) >= 1500) {
                        Location trueTargetLoc = PlayerUtil.getOffsetLocation(targetp, PelriNex.getInstance().getMainConfig().getDouble(StringGuard.unwrap(strings[10])));
                        if (trueTargetLoc.distance(targetp.getLocation()) < 2) {
                            trueTargetLoc.add(2, 0, 2);
                        }
                        trueTargetLoc.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
                        BlockLists.getAdapter().teleport(trueTarget, trueTargetLoc.getX(), trueTargetLoc.getY(), trueTargetLoc.getZ(), trueTargetLoc.getYaw(), trueTargetLoc.getPitch());
                        if (BlockLists.getAdapter().isValid(trueTarget)) attr4.getStats().setPendingEntry(trueTarget, false);
                        attr4.getStats().setTrueTarget(trueTarget);
                    } else {
                        // Recently hit: circle the target around the player, 20 degrees per run
                        if (!violationCounts.containsKey(uuid)) {
                            violationCounts.put(uuid, 20);
                        }
                        int angle = violationCounts.get(uuid);
                        violationCounts.put(uuid, violationCounts.get(uuid) + 20);
                        if (angle >= 360) {
                            violationCounts.put(uuid, 20);
                        }
                        Vector vector = targetp.getLocation().toVector();
                        double radius = 2;
                        // Radius 2 with a 90-degree shift. For example, angle 90 gives cos(180) =
                        // -1 and sin(180) = 0, so x moves by -2 and z by 0, placed 1 block above
                        // the player's feet.
                        double xOffset = radius * Math.cos(Math.toRadians(angle + 90.0F));
                        double zOffset = radius * Math.sin(Math.toRadians(angle + 90.0F));
                        vector.setY(vector.getY() + 1);
                        vector.add(new Vector(xOffset, 0, zOffset));
                        Location location = vector.toLocation(targetp.getLocation().getWorld());
                        Random random = new Random();
                        // Vector.toLocation(World) has zero yaw and pitch, so both end up as a
                        // random 1 to 2.5 degrees either side of zero.
                        float yaw = (float) (vector.toLocation(targetp.getLocation().getWorld()).getYaw() + (random.nextBoolean() ? 1 + Math.random() * 1.5 : -(1 + Math.random() * 1.5)));
                        random = new Random();
                        float pitch = (float) (vector.toLocation(targetp.getLocation().getWorld()).getPitch() + (random.nextBoolean() ? 1 + Math.random() * 1.5 : -(1 + Math.random() * 1.5)));
                        BlockLists.getAdapter().teleport(trueTarget, location.getX(), location.getY(), location.getZ(), yaw, pitch);
                        if (BlockLists.getAdapter().isValid(trueTarget)) attr4.getStats().setPendingEntry(trueTarget, false);
                        attr4.getStats().setTrueTarget(trueTarget);
                    }
                }
            }
        };
        // Every 40 ticks: players with the strings[5] permission lose their object. Survival or
        // adventure players with no object, no strings[6] permission and no exemption are queued.
        // This happens either when strings[15] is -1 or when their last violation value in
        // cheatManager is above the strings[9] threshold.
        Runnable broguy5 = () -> {
            if (PelriNex.getInstance().getMainConfig().getBoolean(TextGuard.unwrap(strings[14]))) {
                for (Player targetp : Bukkit.getOnlinePlayers()) {
                    UUID uuid = targetp.getUniqueId();
                    if (!SessionRegistry.contains(uuid)) continue;
                    PlayerData attr4 = SessionRegistry.getSession(uuid);
                    if (targetp.hasPermission(StringGuard.unwrap(strings[5])) && watchedPlayers.containsKey(uuid)) {
                        attr4.getStats().setBreakTarget(watchedPlayers.get(uuid));
                        watchedPlayers.remove(uuid);
                    }

                    GameMode gamemode = targetp.getGameMode();
                    boolean bl = gamemode.equals(GameMode.SURVIVAL) || targetp.getGameMode().equals(GameMode.ADVENTURE);
                    if (bl) {
                        bl = watchedPlayers.containsKey(uuid);
                        bl = bl || targetp.hasPermission(TextGuard.unwrap(strings[6]));
                        bl = bl || attr4.getTracker().getExempt();
                        if (!bl) {
                            long icantuselongs = PelriNex.getInstance().getMainConfig().getLong(StringGuard.unwrap(strings[15]));
                            if (icantuselongs == -1L) {
                                pendingPlayers.add(targetp);
                            } else if (cheatManager.lastViolationTimes.containsKey(uuid) && (Long) cheatManager.lastViolationTimes.get(uuid) > PelriNex.getInstance().getMainConfig().getLong(TextGuard.unwrap(strings[9]))) {
                                pendingPlayers.add(targetp);
                            }
                            // Skips the creative/spectator check, which cannot apply to a survival
                            // or adventure player.
                            continue;
                        }
                    }
                    // Creative and spectator players have their object broken and dropped, so they
                    // are not watched.
                    bl = targetp.getGameMode().equals(GameMode.CREATIVE) || targetp.getGameMode().equals(GameMode.SPECTATOR);
                    if (bl && watchedPlayers.containsKey(uuid)) {
                        attr4.getStats().setBreakTarget((watchedPlayers.get(uuid)));
                        watchedPlayers.remove(uuid);
                    }
                }
            }
        };
        // Every 6000 ticks, every watched object is broken and its player queued, so the drain
        // task builds a fresh one within 2 ticks.
        Runnable broguy7 = () -> {
            if (PelriNex.getInstance().getMainConfig().getBoolean(StringGuard.unwrap(strings[11]))) {
                for (Player targetp : Bukkit.getOnlinePlayers()) {
                    UUID uuid = targetp.getUniqueId();
                    if (!SessionRegistry.contains(uuid)) continue;
                    PlayerData attr4 = SessionRegistry.getSession(uuid);
                    if (!watchedPlayers.containsKey(uuid)) continue;
                    attr4.getStats().setBreakTarget((watchedPlayers.get(uuid)));
                    watchedPlayers.remove(uuid);
                    pendingPlayers.add(targetp);
                }
            }
        };
        // All five timers start after a delay equal to their period.
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), broguy, 20L, 20L);
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), broguy2, 4L, 4L);
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), broguy3, 2L, 2L);
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), broguy5, 40L, 40L);
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), broguy7, 6000L, 6000L);

    }

    /**
     * Players with the strings[12] permission return before any timestamp is recorded. A hit whose
     * entity id matches the object flags with weight 3 and ALERT, records lastHitTimes and adds
     * one to the check's flag count. Players without an object are queued if exempt, if
     * strings[13] is -1, or if their last violation value is above strings[7].
     */
    @Override
    public void handleEvent(Event event, PlayerData attr4) {
        if (event instanceof AttackEvent) {
            AttackEvent e = (AttackEvent) event;
            Player player = attr4.getPlayer();
            if (player.hasPermission(TextGuard.unwrap(strings[12]))) return;
            UUID uuid = player.getUniqueId();
            if (watchedPlayers.containsKey(uuid)) {
                Object trueTarget = watchedPlayers.get(uuid);
                if (trueTarget != null && e.getEntityId() == BlockLists.getAdapter().getId2(trueTarget)) {
                    this.cheatManager.flag(cheatManager.getType(), player, uuid, 3L,
                            StringGuard.unwrap(strings[8]), TextGuard.unwrap(strings[0]), e, new CheckFlag[]{CheckFlag.ALERT}, attr4);
                    this.lastHitTimes.put(uuid, System.currentTimeMillis());
                    KillAuraCheck.getFlagCounts(cheatManager).put(uuid,
                            (Integer) KillAuraCheck.getFlagCounts(cheatManager).getOrDefault(uuid, 0) + 1);
                }
            } else if (attr4.getTracker().getExempt()) {
                pendingPlayers.add(player);
            } else if (PelriNex.getInstance().getMainConfig().getLong(StringGuard.unwrap(strings[13])) == -1L) {
                pendingPlayers.add(player);
            } else if (cheatManager.lastViolationTimes.containsKey(uuid) && (Long) cheatManager.lastViolationTimes.get(uuid) > PelriNex.getInstance().getMainConfig().getLong(TextGuard.unwrap(strings[7]))) {
                pendingPlayers.add(player);
            }
            Entity target = e.getTarget();
            // Only attacks on living entities refresh lastEventTimes, so other targets never start
            // the offset or orbit timing.
            if (!(target instanceof LivingEntity)) return;
            this.lastEventTimes.put(uuid, System.currentTimeMillis());
        } else if (event instanceof LocationChangeEvent) {
            Player player = attr4.getPlayer();
            UUID uuid = player.getUniqueId();
            if (!watchedPlayers.containsKey(uuid)) return;
            Object target = watchedPlayers.get(uuid);
            // Moves the object on movement only while the last attack is under 6000 ms old and no
            // hit on the object happened within 1500 ms. The orbit in the 2-tick timer owns that
            // window.
            if (!lastEventTimes.containsKey(uuid) || System.currentTimeMillis() - this.lastEventTimes.get(uuid) >= 6000) return;
            if (lastHitTimes.containsKey(uuid) && System.currentTimeMillis() - this.lastHitTimes.get(uuid) <= 1500) return;
            Location trueTargetLoc = PlayerUtil.getOffsetLocation(player, PelriNex.getInstance().getMainConfig().getDouble(StringGuard.unwrap(strings[4])));
            if (trueTargetLoc.distance(player.getLocation()) < 2) {
                trueTargetLoc.add(2, 0, 2);
            }
            trueTargetLoc.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
            BlockLists.getAdapter().teleport(target, trueTargetLoc.getX(), trueTargetLoc.getY(), trueTargetLoc.getZ(), trueTargetLoc.getYaw(), trueTargetLoc.getPitch());
            if (BlockLists.getAdapter().isValid(target)) attr4.getStats().setPendingEntry(target, false);
            attr4.getStats().setTrueTarget(target);
        }
    }

}
