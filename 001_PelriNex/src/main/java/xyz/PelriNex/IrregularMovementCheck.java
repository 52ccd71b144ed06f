package xyz.PelriNex;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

/**
 * 异常移动检测
 * 通过各个子检测类模块化实现
 */
public class IrregularMovementCheck extends CheatCheck {
    private static final String[] KEYS;

    static {
        // 解密配置键字符串表：两段密文，每段由前一个字符给出下一段的长度
        String[] keys = new String[6];
        int count = 0;
        for (int part = 0; part < 2; part++) {
            String source = part == 0
                    ? StringCipher.decode("", -1300351985)
                    : StringCipher.decode("", 34069478);
            int length = source.length();
            int segmentLength = 39;
            int offset = 0;
            while (true) {
                char[] chars = source.substring(offset, offset + segmentLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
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
        return irregularMovementCheck.lastTimes;
    }

    @Override
    public void onEvent(Event event, PlayerData data) {
        if (!PelriNex.getInstance().getMainConfig().getBoolean(LinearTransform.decrypt(KEYS[3]))) return;

        // TPS 检查
        double currentTps = TpsTracker.getTps();
        if (currentTps < CheckMode.TPS_SETTINGS.getMinimumTps()) return;

        if (data.hasCheatPermission(this.getType())) return;
        if (!data.isActive()) return;

        // 豁免状态与计时检查
        if (data.getSettings().getExemption().getRemaining() != 0) return;
        if (data.getSettings().getTimer().getElapsed() < 500L) return;

        // 排除检查
        var player = data.getPlayer();
        if (PlayerUtil.isExempt(player)) return;
        if (player.isInsideVehicle()) return;

        // 按配置开关依次运行各子检测
        if (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(KEYS[4]))) {
            this.speedSubCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(LinearTransform.decrypt(KEYS[2]))) {
            this.groundSubCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(KEYS[5]))) {
            this.liquidSubCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(LinearTransform.decrypt(KEYS[1]))) {
            this.elytraSubCheck.handleEvent(event, data);
        }

        if (PelriNex.getInstance().getMainConfig().getBoolean(StringUtilBase.decodeString(KEYS[0]))) {
            this.airSubCheck.handleEvent(event, data);
        }
    }

    // =========================================================================
    // 子检测
    // =========================================================================
    private BaseEventHandler speedSubCheck = new SpeedSubCheck(this, null);
    private BaseEventHandler groundSubCheck = new MovementCheck2(this, null);
    private BaseEventHandler liquidSubCheck = new PitchCheck(this, null);
    private BaseEventHandler elytraSubCheck = new MovementCheck4(this, null);
    private BaseEventHandler airSubCheck = new SneakCheck(this, null);

    public IrregularMovementCheck() {
        super(CheatType.IrregularMovement, CheckCategory.MOVEMENT, CheckMode.DEFAULT_MODE);
        this.scheduleCleanup();
    }

    private void scheduleCleanup() {
        Bukkit.getScheduler().runTaskTimer(
                PelriNex.getInstance(),
                () -> {
                    for (Object onlinePlayer : Bukkit.getOnlinePlayers()) {
                        Player player = (Player) onlinePlayer;
                        UUID uniqueId = player.getUniqueId();
                        if (SessionRegistry.contains(uniqueId) && SessionRegistry.getSession(uniqueId).getSettings().getStopwatch().getElapsed() > 3000L) {
                            this.violations.remove(uniqueId);
                            this.lastTimes.remove(uniqueId);
                        }
                    }
                },
                60L,
                60L);
    }

    public static Map lastTimesOf(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.lastTimes;
    }

    public static Map getLastTimeMap(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.lastTimes;
    }

    public static Map lastTimeMapOf(IrregularMovementCheck irregularMovementCheck) {
        return irregularMovementCheck.lastTimes;
    }
}
