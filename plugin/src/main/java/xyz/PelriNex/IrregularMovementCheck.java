/*
 * Runs the irregular-movement check on each event passed to check: a master setting, server TPS,
 * bypass, activity, timer, exemption and vehicle gates must all pass before up to five sub-checks
 * run, each behind its own boolean setting. Setting names come from KEYS, built once in the static
 * block and passed through a further transform at each lookup. Each sub-check receives this
 * detector at construction. A repeating scheduler task clears the flaggedViolations and violations
 * maps for players past the join window, and several static accessors hand out that same
 * violations map.
 */
package xyz.PelriNex;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

/**
 * 异常移动检测
 * 通过各个子检测类模块化实现
 */
public class IrregularMovementCheck extends CheatDetector {
    private static final String[] KEYS;

    static {
        // 解密配置键字符串表：两段密文，每段由前一个字符给出下一段的长度 (an empty blob leaves its entries "")
        String[] keys = new String[6];
        Arrays.fill(keys, "");
        int count = 0;
        // Two passes, one per decoded source string, fill keys in order through the shared count
        // index, up to its six slots.
        for (int part = 0; part < 2; part++) {
            String source = part == 0
                    ? StringCipher.decode("", -1300351985)
                    : StringCipher.decode("", 34069478);
            int length = source.length();
            // The first segment is 39 chars; each later length is read from the single char after
            // the previous segment, which offset++ then skips.
            int segmentLength = 39;
            int offset = 0;
            while (length > 0) {
                char[] chars = source.substring(offset, offset + segmentLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
                    // The XOR mask repeats every 7 chars by position within the segment and
                    // restarts at each segment; e.g. j = 8 gives 8 % 7 = 1, mask 88.
                    switch (j % 7) {
                        case 0:
                            mask = 96;
                            break;
                        case 1:
                            mask = 88;
                            break;
                        case 2:
                            mask = 98;
                            break;
                        case 3:
                            mask = 59;
                            break;
                        case 4:
                            mask = 121;
                            break;
                        case 5:
                            mask = 107;
                            break;
                        default:
                            mask = 55;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ mask);
                }
                keys[count++] = new String(chars).intern();
                offset += segmentLength;
                // Stops once offset reaches the end, so no length char is read past the string.
                if (offset >= length) {
                    break;
                }
                segmentLength = source.charAt(offset);
                offset++;
            }
        }
        KEYS = keys;
    }

    public static Map getLastTimes(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.violations;
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        // The master toggle is tested before any other gate, so when it is off nothing else is
        // evaluated.
        if (!PelriNex.getInstance().getSettings().getBoolean(LinearTransform.decrypt(KEYS[3]))) return;

        // TPS 检查
        double currentTps = TpsMonitor.getTps();
        // Skips the whole check while measured TPS is below the configured minimum, so movement
        // during server lag is not judged.
        if (currentTps < Settings.MIN_TPS.getDouble()) return;

        if (data.hasBypass(this.getType())) return;
        if (!data.isActive()) return;

        // 豁免状态与计时检查
        if (data.getTimers().getCounter().getValue() != 0) return;
        // Events within 500 of the respawn timer's elapsed measure are ignored.
        if (data.getTimers().getRespawnTimer().getElapsed() < 500L) return;

        // 排除检查
        var player = data.getPlayer();
        if (BlockUtil.isExempt(player)) return;
        if (player.isInsideVehicle()) return;

        // 按配置开关依次运行各子检测
        if (PelriNex.getInstance().getSettings().getBoolean(StringUtilBase.decodeString(KEYS[4]))) {
            this.speedSubCheck.handle(event, data);
        }

        if (PelriNex.getInstance().getSettings().getBoolean(LinearTransform.decrypt(KEYS[2]))) {
            this.groundSubCheck.handle(event, data);
        }

        if (PelriNex.getInstance().getSettings().getBoolean(StringUtilBase.decodeString(KEYS[5]))) {
            this.liquidSubCheck.handle(event, data);
        }

        if (PelriNex.getInstance().getSettings().getBoolean(LinearTransform.decrypt(KEYS[1]))) {
            this.elytraSubCheck.handle(event, data);
        }

        if (PelriNex.getInstance().getSettings().getBoolean(StringUtilBase.decodeString(KEYS[0]))) {
            this.airSubCheck.handle(event, data);
        }
    }

    // =========================================================================
    // 子检测
    // =========================================================================
    private CheckListener speedSubCheck = new MovementCheck4(this, null);
    /**
     * Field initializers run after super(...) but before the constructor body, so all sub-checks
     * exist when initChecks(this) runs.
     */
    private AttackHandler groundSubCheck = new MovementCheck(this);
    private AttackHandler liquidSubCheck = new PitchCheck(this, null);
    private CheckListener elytraSubCheck = new PhaseCheck(this, null);
    private CheckListener airSubCheck = new SneakRateCheck(this, null);

    public IrregularMovementCheck() {
        super(CheatType.IrregularMovement, CheatCategory.MOVEMENT, Settings.DEFAULT_MODE);
        this.scheduleCleanup();
        this.initChecks(this);
    }

    private void scheduleCleanup() {
        // Delay and period are both 60 ticks, about three seconds at the nominal 20 TPS.
        Bukkit.getScheduler().runTaskTimer(
                PelriNex.getInstance(),
                () -> {
                    for (Object onlinePlayer : Bukkit.getOnlinePlayers()) {
                        Player player = (Player) onlinePlayer;
                        UUID uniqueId = player.getUniqueId();
                        // Only online players with a session whose join timer exceeds 3000 lose
                        // their entries in both maps; offline players are not visited here.
                        if (SessionRegistry.hasPlayer(uniqueId) && SessionRegistry.getSession(uniqueId).getTimers().getJoinTimer().getElapsed() > 3000L) {
                            this.flaggedViolations.remove(uniqueId);
                            this.violations.remove(uniqueId);
                        }
                    }
                },
                60L,
                60L);
    }

    /**
     * Returns the live map object, the same one the other static accessors return and the cleanup
     * task clears.
     */
    public static Map lastTimesOf(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.violations;
    }

    public static Map getLastTimeMap(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.violations;
    }

    public static Map lastTimeMapOf(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.violations;
    }
}
