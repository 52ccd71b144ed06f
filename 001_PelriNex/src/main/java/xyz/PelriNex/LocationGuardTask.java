/*
 * Every second, a repeating scheduler task walks the online players and filters them by config
 * flags, server tick rate, block type and session state. For each player that passes, it compares
 * the current location with the one stored the last time that player passed. If every coordinate
 * and angle is unchanged, it sends that same position back to the player through the BlockLists
 * adapter. Config keys and error text come from a string table that is unpacked and XOR-decoded
 * once, at class load.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class LocationGuardTask extends AbstractCheckHandler
{
    /**
     * Keyed by player UUID and synchronized. This class only puts entries and never removes them.
     */
    private Map<UUID, Location> playerLocations;
    public final FreecamCheck plugin;
    /**
     * Filled by the static initializer. Indexes 1 and 2 are config keys, and indexes 3 and 0 are
     * printed on failure.
     */
    private static final String[] STRINGS;
    
    /**
     * Events are ignored, so all detection happens in the timer started by the constructor.
     */
    @Override
    public void handleEvent(final Event event, final PlayerData playerData) {
    }
    
    /**
     * The lambda's trailing 20L, 20L arguments mean a first run after 20 ticks, then a run every
     * 20 ticks.
     */
    private LocationGuardTask(final FreecamCheck freecam) {
        this.playerLocations = Collections.synchronizedMap(new HashMap<>());
        this.plugin = freecam;
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
            try {
                // Both config booleans must be true, or the run is skipped.
                if (!PelriNex.getInstance().getMainConfig().getBoolean(StringCipher.decrypt(LocationGuardTask.STRINGS[1]))) {
                    return;
                }
                if (!PelriNex.getInstance().getMainConfig().getBoolean(StringDecoder.decryptString(LocationGuardTask.STRINGS[2]))) {
                    return;
                }
                // The whole run is skipped unless TPS is strictly above the current mode's limit.
                if (!(TpsTracker.getTps() > CheckMode.current.getLimit())) {
                    return;
                }
                final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
                while (iterator.hasNext()) {
                    final Player player = iterator.next();
                    if (player.isDead() || PlayerUtil.isExempt(player) || player.getLocation().getBlock().getType().equals(BlockType.tracked.getMaterial())) {
                        continue;
                    }
                    final UUID uniqueId = player.getUniqueId();
                    if (!SessionRegistry.contains(uniqueId)) {
                        continue;
                    }
                    final PlayerData session = SessionRegistry.getSession(uniqueId);
                    if (!session.isActive()) {
                        continue;
                    }
                    if (session.hasCheatPermission(this.plugin.getType())) {
                        continue;
                    }
                    // The cutoff is 799 ms and below, so 799 skips the player while 800 goes on.
                    if (session.getSettings().getTimings().getMillis() < 800L) {
                        continue;
                    }
                    if (session.getData().isFlagged()) {
                        continue;
                    }
                    if (this.playerLocations.containsKey(uniqueId)) {
                        final Location lastLocation = this.playerLocations.get(uniqueId);
                        // Doubles and floats are compared exactly, so any fractional movement or
                        // turn breaks the match.
                        if (lastLocation.equals(player.getLocation())
                                && lastLocation.getX() == player.getLocation().getX()
                                && lastLocation.getY() == player.getLocation().getY()
                                && lastLocation.getZ() == player.getLocation().getZ()
                                && lastLocation.getYaw() == player.getLocation().getYaw()
                                && lastLocation.getPitch() == player.getLocation().getPitch()) {
                            // Player has not moved since the last run: push the current position back to them
                            final Location current = player.getLocation();
                            // The order matters: fetch the player's handle, write the position
                            // into it, then apply it to the player.
                            final Object playerData = BlockLists.getAdapter().getPlayerData(player);
                            BlockLists.getAdapter().setPosition(playerData, current.getX(), current.getY(), current.getZ(), current.getYaw(), current.getPitch());
                            BlockLists.getAdapter().applyPosition(player, playerData);
                        }
                    }
                    // The location is stored after the comparison, so the next run measures
                    // against this run's position.
                    this.playerLocations.put(uniqueId, player.getLocation());
                }
            }
            catch (Exception ex) {
                // A failure ends this run for all remaining players. Because the exception is
                // caught, the timer keeps firing.
                System.out.print(StringCipher.decrypt(LocationGuardTask.STRINGS[3]));
                System.out.print(StringDecoder.decryptString(LocationGuardTask.STRINGS[0]));
                ex.printStackTrace();
            }
        }, 20L, 20L);
    }
    
    /**
     * The second argument is unused, so this behaves like the private constructor.
     */
    public LocationGuardTask(final FreecamCheck freecam, final ConfigFlags2 configFlags2) {
        this(freecam);
    }
    
    static {
        final String[] decoded = new String[4];
        // The first blob starts with an 18-char chunk at index 0. The returned count is where the
        // second blob, which starts with a 32-char chunk, begins writing.
        final int count = unpack(StringTable.load("", 198779514), 18, decoded, 0);
        unpack(StringTable.load("", 53301273), 32, decoded, count);
        STRINGS = decoded;
    }
    
    // Splits a packed blob into chunks; each following chunk's length is stored in the char after the previous chunk
    private static int unpack(final String packed, int chunkLength, final String[] target, int count) {
        // Starting at -1 makes the first chunk begin at 0. Later increments skip the length char.
        // For example, a length of 18 reads chars 0 to 17, takes the next length n from char 18,
        // and then reads from char 19 to 19+n.
        int position = -1;
        while (true) {
            position++;
            target[count++] = decode(packed.substring(position, position + chunkLength));
            position += chunkLength;
            if (position >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(position);
        }
    }
    
    private static String decode(final String chunk) {
        final char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The key index restarts at zero for each chunk, not for each blob.
            chars[index] = (char) (chars[index] ^ keyAt(index));
        }
        return new String(chars).intern();
    }
    
    private static int keyAt(final int index) {
        // The key repeats every 7 positions, so index 7 uses the same key as index 0.
        switch (index % 7) {
            case 0:
                return 35;
            case 1:
                return 64;
            case 2:
                return 31;
            case 3:
                return 6;
            case 4:
                return 100;
            case 5:
                return 101;
            default:
                return 52;
        }
    }
}
