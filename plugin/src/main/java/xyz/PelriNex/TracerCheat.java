/*
 * Hides players from one another by distance and line of sight. A repeating task pairs each online
 * player known to SessionRegistry with every other registered player in the same world, then hands
 * the pair to the shared EntityHider: callSendDestroyEntity when three sight lines from the
 * viewer's eyes are all blocked, otherwise callUpdateHidden. A second repeating task drives
 * scanNearbyChests on a ChestWatcher. Every settings key comes from the strings7 table built in
 * the static initializer and passes through PlayerData.xorString before lookup.
 */
package xyz.PelriNex;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class TracerCheat extends CheatDetector
{

    /**
     * EntityHider shared by the visibility task and the static helpers clearPlayer and
     * isTrackedFor.
     */
    private EntityHider tracker = new EntityHider(this);
    private static final String[] strings7;
    /**
     * Declared as a ChestWatcher but holds a FakeBlockSender; only the second timer uses it.
     */
    private ChestWatcher task = new FakeBlockSender(this);
	
    /**
     * Read at checkpoints in the visibility task; when true, the task stops by throwing a
     * NullPointerException.
     */
    public static boolean disabled;
    
    // Decodes the encoded config keys into strings7, chunk by chunk (an empty blob leaves its entries "").
    static {
        final String[] decoded = new String[10];
        Arrays.fill(decoded, "");
        int count = 0;
        String s = StringCipher.decode("", 516601152);
        int length = s.length();
        // The first chunk of each source has a fixed length; each later chunk's length sits in the
        // character just before it.
        int chunkLength = 37;
        int position = -1;
        boolean secondSource = false;
        while (length > 0) {
            // Steps past the length character; on the first pass this moves position from -1 to 0.
            position++;
            final char[] charArray = s.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 125;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 43;
                        break;
                    case 3:
                        key = 65;
                        break;
                    case 4:
                        key = 28;
                        break;
                    case 5:
                        key = 78;
                        break;
                    default:
                        key = 87;
                        break;
                }
                // Each character is XORed with a key picked by its index modulo 7, so the key
                // cycle restarts with every chunk.
                charArray[i] = (char)(charArray[i] ^ key);
                i++;
            } while (i < charArray.length);
            // count runs across both sources, so all chunks together fill at most the 10 slots.
            decoded[count++] = new String(charArray).intern();
            // Example: after a 37-character chunk at 0 to 36, position becomes 37; if that is
            // inside the string, charAt(37) gives the next length and position++ then starts the
            // chunk at 38.
            if ((position += chunkLength) < length) {
                // the next chunk's length is stored in front of it
                chunkLength = s.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            // Once the first source is used up, the loop restarts on a second source whose first
            // chunk is 35 characters.
            s = StringCipher.decode("", 1815385651);
            length = s.length();
            chunkLength = 35;
            position = -1;
            secondSource = true;
        }
        strings7 = decoded;
    }
    
    public TracerCheat() {
        super(CheatType.Tracer, CheatCategory.MISC, Settings.DEFAULT);
        // Delay and period of this timer come from settings keys 6 and 4.
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
            // Snapshot of CheatCheck.state; only when it is zero is the second enable key read and
            // pairs processed.
            final int guard = CheatCheck.state;
            boolean enabled = PelriNex.getInstance().getSettings().getBoolean(PlayerData.xorString(TracerCheat.strings7[9]));
            if (guard == 0) {
                if (TracerCheat.disabled) {
                    throw null;
                }
                if (!enabled) {
                    return;
                }
                if (TracerCheat.disabled) {
                    throw null;
                }
                enabled = PelriNex.getInstance().getSettings().getBoolean(PlayerData.xorString(TracerCheat.strings7[7]));
                if (TracerCheat.disabled) {
                    throw null;
                }
            }
            if (!enabled) {
                return;
            }
            final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
            // hasNextSource is swapped to a fresh player iterator for the inner loop and set back
            // to the outer one at the end of each pass, so the outer while tests the outer
            // iterator again.
            Iterator<? extends Player> hasNextSource = iterator;
            while (hasNextSource.hasNext()) {
                final Player next = iterator.next();
                if (!SessionRegistry.hasPlayer(next.getUniqueId())) {
                    hasNextSource = iterator;
                    if (TracerCheat.disabled) {
                        throw null;
                    }
                    continue;
                }
                hasNextSource = Bukkit.getOnlinePlayers().iterator();
                if (guard != 0) {
                    if (TracerCheat.disabled) {
                        throw null;
                    }
                    continue;
                }
                final Iterator<? extends Player> iterator2 = hasNextSource;
                while (iterator2.hasNext()) {
                    final Player next2 = iterator2.next();
                    if (!SessionRegistry.hasPlayer(next2.getUniqueId())) {
                        continue;
                    }
                    if (next.equals(next2)) {
                        continue;
                    }
                    if (!next.getWorld().equals(next2.getWorld())) {
                        continue;
                    }
                    final double n = 0.48;
                    // Lower corner of a 0.96-wide box around the target, 0.48 out on x and z.
                    final Location location = next2.getLocation().clone().add(-n, 0.0, -n);
                    // Upper corner of the same box, 1.9 above the feet.
                    final Location location2 = next2.getLocation().clone().add(n, 1.9, n);
                    // Centre point of the target at 1.1 above the feet.
                    final Location location3 = next2.getLocation().clone().add(0.0, 1.1, 0.0);
                    // Distance from the viewer's feet to the lower corner, truncated; 12.7 becomes
                    // 12.
                    final int n3 = (int)next.getLocation().distance(location);
                    // Pairs beyond this range get no EntityHider call at all.
                    if (n3 > PelriNex.getInstance().getSettings().getInt(PlayerData.xorString(TracerCheat.strings7[0]))) {
                        continue;
                    }
                    if (!next.canSee(next2)) {
                        continue;
                    }
                    // Within this close range the target is never hidden, whatever blocks lie
                    // between.
                    if (n3 <= PelriNex.getInstance().getSettings().getInt(PlayerData.xorString(TracerCheat.strings7[3]))) {
                        EntityHider.callUpdateHidden(TracerCheat.this.tracker, next, next2);
                        continue;
                    }
                    // boolean getters looked up by their encoded names on both players
                    boolean viewerFlag = false;
                    boolean targetFlag = false;
                    // Any exception, including a missing method or a non-Boolean result, leaves
                    // the flags at their last values.
                    try {
                        final Method method = next.getClass().getMethod(PlayerData.xorString(TracerCheat.strings7[1]), new Class[0]);
                        viewerFlag = ((Boolean)method.invoke(next, new Object[0])).booleanValue();
                        final Method method1 = next2.getClass().getMethod(PlayerData.xorString(TracerCheat.strings7[5]), new Class[0]);
                        targetFlag = ((Boolean)method1.invoke(next2, new Object[0])).booleanValue();
                    }
                    catch (Exception ex) {
                        // keep the flags read before the failure
                    }
                    // Either player's flag being true skips the sight-line test.
                    if (viewerFlag || targetFlag) {
                        EntityHider.callUpdateHidden(TracerCheat.this.tracker, next, next2);
                        continue;
                    }
                    // the target stays hidden only while all three sight lines are blocked
                    Block block = BlockTracer.blockOnLine(BlockTracer.line(next.getEyeLocation(), location), n3);
                    if (block != null) {
                        block = BlockTracer.blockOnLine(BlockTracer.line(next.getEyeLocation(), location2), n3);
                        if (block != null) {
                            block = BlockTracer.blockOnLine(BlockTracer.line(next.getEyeLocation(), location3), n3);
                        }
                    }
                    // A non-null block here means all three lines were blocked.
                    if (block != null) {
                        EntityHider.callSendDestroyEntity(TracerCheat.this.tracker, next, next2);
                    }
                    else {
                        EntityHider.callUpdateHidden(TracerCheat.this.tracker, next, next2);
                    }
                }
                hasNextSource = iterator;
            }
        }, PelriNex.getInstance().getSettings().getLong(PlayerData.xorString(TracerCheat.strings7[6])), PelriNex.getInstance().getSettings().getLong(PlayerData.xorString(TracerCheat.strings7[4])));
        // Delay and period for the chest scan come from settings keys 8 and 2.
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> this.task.scanNearbyChests(), PelriNex.getInstance().getSettings().getLong(PlayerData.xorString(TracerCheat.strings7[8])), PelriNex.getInstance().getSettings().getLong(PlayerData.xorString(TracerCheat.strings7[2])));
        // Called after both timers are scheduled.
        this.initChecks(this);
    }
    
    /**
     * Does nothing per event; this detector's work runs in the timers.
     */
    @Override
    public void check(final CancellableEvent event, final PlayerData playerData) {
    }

    /**
     * Forwards to the EntityHider so it drops its state for the given player.
     */
    public static void clearPlayer(final TracerCheat tracer, final Player player) {
        EntityHider.callRemovePlayer(tracer.tracker, player);
    }

    /**
     * Asks the EntityHider whether the given entity id is tracked for this player.
     */
    public static boolean isTrackedFor(final TracerCheat tracer, final Player player, final int entityId) {
        return EntityHider.callIsPlayerTracked(tracer.tracker, player, entityId);
    }
}
