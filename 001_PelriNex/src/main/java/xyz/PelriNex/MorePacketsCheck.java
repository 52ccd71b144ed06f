/*
 * Gates one anticheat check in front of five sub-handlers. An event must first pass a global
 * toggle, a server TPS floor, a permission bypass, an active-session test and a recent-teleport
 * test. It then goes to each handler whose own config flag is on. The config paths come from six
 * strings that the static block unpacks. A repeating task started by the constructor drops
 * per-player state for idle sessions and tells three of the handlers that the session closed.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class MorePacketsCheck extends CheatCheck {

    /**
     * Six config path strings, filled once by the static block; each entry still goes through a
     * decoder or a resolver at the point where onEvent reads it.
     */
    private static final String[] CONFIG_KEYS;

    /**
     * Sub-handlers built with this check as their owner; onEvent calls each one only when its own
     * config flag is set.
     */
    private SessionEventHandler packetCheck = new IntervalCheck(this, null);
    private SessionEventHandler flyCheck = new ActionRateCheck(this, null);
    private SessionEventHandler reachCheck = new EventCheck3(this, null);
    private SessionEventHandler scaffoldCheck = new CheatListener(this, null);
    private SessionEventHandler timerCheck = new CheatDetector(this, null);

    static {
        // The two sources together must yield exactly six chunks: a seventh would overflow this
        // array, and fewer would leave null entries for the lookups in onEvent.
        String[] keys = new String[6];
        int count = 0;
        for (int pass = 0; pass < 2; pass++) {
            // each source holds XOR-encoded chunks: the first has a fixed length, every further one is prefixed by its length
            String source = pass == 0 ? StringPool.fetch("", 1470441324) : StringPool.fetch("", 1037730550);
            int chunkLength = pass == 0 ? 34 : 19;
            int pos = 0;
            while (true) {
                char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
                    // The mask depends on the character's index within its chunk, so it cycles
                    // every seven characters and restarts at each chunk; applying XOR with the
                    // same mask again restores the stored character.
                    switch (j % 7) {
                        case 0:
                            mask = 110;
                            break;
                        case 1:
                            mask = 59;
                            break;
                        case 2:
                            mask = 4;
                            break;
                        case 3:
                            mask = 89;
                            break;
                        case 4:
                            mask = 104;
                            break;
                        case 5:
                            mask = 54;
                            break;
                        default:
                            mask = 28;
                            break;
                    }
                    chars[j] ^= mask;
                }
                keys[count++] = new String(chars).intern();
                pos += chunkLength;
                // Stop once the position reaches the end of the source, because reading a length
                // character there would go out of range.
                if (pos >= source.length()) {
                    break;
                }
                // The character after a chunk is read as the next chunk's length. For example, a
                // char with value 5 means the following five characters form the next chunk, and
                // pos then steps past the length char.
                chunkLength = source.charAt(pos);
                pos++;
            }
        }
        CONFIG_KEYS = keys;
    }

    private void startCleanupTask() {
        // Runs on the main thread after 60 ticks and then every 60 ticks.
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                UUID playerId = player.getUniqueId();

                if (SessionRegistry.contains(playerId)) {
                    PlayerData playerData = SessionRegistry.getSession(playerId);

                    long delay = playerData.getSettings().getActivityTimer().getElapsed();

                    // Only sessions whose activity timer exceeds 3000 reach the cleanup below;
                    // players with no session or with recent activity are skipped.
                    if (delay > 3000) {
                        violations.remove(playerId);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }

                lastTimes.remove(playerId);
                // Only three of the five handlers are notified here.
                packetCheck.onSessionClosed(playerId);
                flyCheck.onSessionClosed(playerId);
                scaffoldCheck.onSessionClosed(playerId);
            }
        }, 60L, 60L);
    }

    public MorePacketsCheck() {
        super(CheatType.MorePackets, CheckCategory.PACKET, CheckMode.MORE_PACKETS);
        this.startCleanupTask();
    }

    @Override
    public void onEvent(Event event, PlayerData data) {

        // The guards return early in this order: global toggle, low TPS, permission bypass,
        // inactive session, then a teleport timer under 100. PacketLocationListener resets that
        // timer, so events just after a reposition are ignored.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(StringObfuscator.decode(CONFIG_KEYS[4]))) {
            return;
        }

        if (TpsTracker.getTps() < CheckMode.MIN_TPS.getThreshold()) {
            return;
        }

        if (data.hasCheatPermission(this.getType())) {
            return;
        }

        if (!data.isActive()) {
            return;
        }

        if (data.getSettings().getTeleportTimer().getElapsed() < 100) {
            return;
        }

        // Each handler's flag is checked separately, so turning one off does not skip the ones
        // after it.
        if (PelriNex.getInstance().getMainConfig().getBoolean(PathUtil.resolve(CONFIG_KEYS[2]))) {
            packetCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(StringObfuscator.decode(CONFIG_KEYS[1]))) {
            flyCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(PathUtil.resolve(CONFIG_KEYS[0]))) {
            reachCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(StringObfuscator.decode(CONFIG_KEYS[3]))) {
            scaffoldCheck.handleEvent(event, data);
        }

        // This is the last handler, so returning here only skips it.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(PathUtil.resolve(CONFIG_KEYS[5]))) {
            return;
        }

        timerCheck.handleEvent(event, data);
    }
}
