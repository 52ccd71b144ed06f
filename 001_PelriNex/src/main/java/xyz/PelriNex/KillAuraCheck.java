/*
 * Runs a combat check that hands each incoming event to four sub-checks, each switched on
 * separately in the main config. onEvent first passes four gates: a master config switch, a server
 * TPS floor, a per-player bypass permission and an activity flag. It then calls the enabled
 * sub-checks in a fixed order with the same event and player data. violationCounts is a
 * synchronized map exposed through a static accessor, and a repeating task started by the
 * constructor reads it to prune inherited per-player state.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.scheduler.BukkitScheduler;

import xyz.PelriNex.api.CheatType;

public class KillAuraCheck extends BaseCheck
{
    /**
     * Maps player UUID to an Integer count, wrapped in Collections.synchronizedMap so single calls
     * are serialized on the map's lock; this class only reads it and never removes entries.
     */
    private Map violationCounts;
    private BaseActionCheck firstCheck;
    private BaseActionCheck defaultCheck;
    private BaseActionCheck thirdCheck;
    private BaseActionCheck fourthCheck;
    /**
     * Five config keys built once in the static block; onEvent uses index 3 as the master switch
     * and 0, 1, 2 and 4 to enable single sub-checks.
     */
    private static final String[] configKeys;
    public static boolean guardFlag;
    
    public KillAuraCheck() {
        super(CheatType.KillAura, CheckCategory.COMBAT, Threshold.KILL_AURA);
        this.violationCounts = Collections.synchronizedMap(new HashMap());
        this.defaultCheck = new DefaultAuraCheck(this, null);
        this.firstCheck = new FirstAuraCheck(this, null);
        this.thirdCheck = new CombatListener(this, null);
        this.fourthCheck = new PlayerWatcher(this, null);
        // Called last, so the pruning task starts only after every sub-check field is assigned.
        this.scheduleCleanup();
    }
    
    private void scheduleCleanup() {
        final BukkitScheduler scheduler = Bukkit.getScheduler();
        final PelriNex instance = PelriNex.getInstance();
        // Every 1200 ticks, drops the stored data of registered players with fewer than 3 counted violations
        scheduler.runTaskTimer(instance, () -> {
            final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
            while (iterator.hasNext()) {
                final UUID uniqueId = iterator.next().getUniqueId();
                // The containsKey test also keeps the Integer unboxing below from meeting a
                // missing entry.
                if (!SessionRegistry.contains(uniqueId) || !this.violationCounts.containsKey(uniqueId)) {
                    continue;
                }
                // Example: a count of 2 clears the player's violations and lastTimes entries,
                // while a count of 3 or more keeps them; violationCounts itself is left unchanged.
                if ((Integer) this.violationCounts.get(uniqueId) >= 3) {
                    continue;
                }
                this.violations.remove(uniqueId);
                this.lastTimes.remove(uniqueId);
            }
        }, 1200L, 1200L);
    }
    
    /**
     * Returns the live map, not a copy, so callers read and change the same instance.
     */
    public static Map getViolationCounts(final KillAuraCheck killAuraCheck) {
        return killAuraCheck.violationCounts;
    }
    
    @Override
    public void onEvent(final Event event, final PlayerData playerData) {
        // Master switch from configKeys[3]; when it is false, no sub-check runs.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(Bounds.decrypt(KillAuraCheck.configKeys[3]))) {
            return;
        }
        // Skips all checking while the measured TPS is below the MIN_TPS threshold.
        if (TpsTracker.getTps() < Threshold.MIN_TPS.getValue()) {
            return;
        }
        if (playerData.hasCheatPermission(this.getType())) {
            return;
        }
        if (!playerData.isActive()) {
            return;
        }
        // Each enabled sub-check sees the same event in this order: defaultCheck (key 2),
        // firstCheck (key 4), thirdCheck (key 0), fourthCheck (key 1).
        if (PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(KillAuraCheck.configKeys[2]))) {
            this.defaultCheck.handleEvent(event, playerData);
        }
        if (PelriNex.getInstance().getMainConfig().getBoolean(Bounds.decrypt(KillAuraCheck.configKeys[4]))) {
            this.firstCheck.handleEvent(event, playerData);
        }
        if (PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(KillAuraCheck.configKeys[0]))) {
            this.thirdCheck.handleEvent(event, playerData);
        }
        if (PelriNex.getInstance().getMainConfig().getBoolean(Bounds.decrypt(KillAuraCheck.configKeys[1]))) {
            this.fourthCheck.handleEvent(event, playerData);
        }
    }
    
    // Splits two decoded sources into length-prefixed parts and XORs every part with a 7-step key
    static {
        // Five slots, so the two sources together must yield no more than five parts.
        final String[] keys = new String[5];
        int count = 0;
        String source = StringCipher.decode("", 1903844705);
        int length = source.length();
        int partLength = 33;
        // Starting at -1 lets the ++index at the loop head place the first part at offset 0.
        int index = -1;
        boolean secondSource = false;
        while (true) {
            ++index;
            final char[] chars = source.substring(index, index + partLength).toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                final int key;
                // i % 7 cycles the key, so the eighth character (i = 7) reuses the key of the
                // first.
                switch (i % 7) {
                    case 0: {
                        key = 105;
                        break;
                    }
                    case 1: {
                        key = 102;
                        break;
                    }
                    case 2: {
                        key = 3;
                        break;
                    }
                    case 3: {
                        key = 122;
                        break;
                    }
                    case 4: {
                        key = 54;
                        break;
                    }
                    case 5: {
                        key = 15;
                        break;
                    }
                    default: {
                        key = 60;
                        break;
                    }
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            keys[count++] = new String(chars).intern();
            // After a part, index points at the character that holds the next part's length, and
            // the ++index at the loop head steps past it. Example: the first part covers 0 to 32,
            // index becomes 33, charAt(33) gives the next length, and that part starts at 34.
            index += partLength;
            if (index < length) {
                partLength = source.charAt(index);
                continue;
            }
            // When the first source is used up, the second is read with a starting part length of
            // 16; when that one ends, the loop stops.
            if (secondSource) {
                break;
            }
            secondSource = true;
            source = StringCipher.decode("", 1704796637);
            length = source.length();
            partLength = 16;
            index = -1;
        }
        configKeys = keys;
    }
}
