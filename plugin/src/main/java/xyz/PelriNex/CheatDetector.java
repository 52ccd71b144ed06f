/*
 * Keeps per-player violation totals for one kind of cheat and, once a player's total passes a
 * configured limit, raises a PlayerCheatEvent, runs per-flag actions, sends alert text to users,
 * queues log lines and queues configured commands for the threshold range reached. Subclasses
 * implement check and call flag, and initChecks gathers their CheatCheck fields by reflection. All
 * detectors share static log state: a date-named file under the plugin data folder, its writer, a
 * set of pending lines and lastDate. An asynchronous timer drains the pending lines to the writer
 * every 20 ticks, so queued lines reach disk on its next run.
 */
package xyz.PelriNex;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public abstract class CheatDetector {
    private CheatType type;
    private static FileWriter logWriter;
    /**
     * Sum of the amounts recorded only after the player passed the limit; it selects the threshold
     * range and fills the count placeholder in configured commands.
     */
    public Map<UUID, Long> flaggedViolations;
    private boolean enabled;
    private CheatCategory checkSettings;
    /**
     * Running total of every amount that is not ignored, including amounts added below the limit.
     */
    public Map<UUID, Long> violations;
    private static File logFile;
    private Settings config;
    public static boolean debugMode;
    /**
     * Sorted set, so each drain writes identical lines once and in lexical order rather than
     * arrival order.
     */
    private static ConcurrentSkipListSet<String> pendingLines;
    private CheatCheck[] checks;
    /**
     * Replaced after each timer run with the time formatted by Settings.datePattern; lines queued
     * before the first run use this initial value.
     */
    private static String lastDate = StringCipher.decode("", -1692872436);

    static {
        try {
            String baseFolder = PelriNex.getInstance().getDataFolder() + StringCipher.decode("", 1332421959);
            File folderObj = new File(baseFolder);
            if (!folderObj.exists()) {
                if (!folderObj.mkdirs()) {
                    System.out.print(StringCipher.decode("", -1751726651));
                }
            }

            // Year, month and day are joined without zero padding, so March gives 3 rather than
            // 03.
            String date = LocalDateTime.now().getYear() + StringCipher.decode("", -1778937304)
                    + LocalDateTime.now().getMonthValue()
                    + StringCipher.decode("", 1462619111) + LocalDateTime.now().getDayOfMonth();
            File dateFile = new File(baseFolder, date + StringCipher.decode("", 1365837103));
            if (!dateFile.exists()) {
                if (!dateFile.createNewFile()) {
                    System.out.print(StringCipher.decode("", 1903844705));
                }
            }

            logFile = dateFile;
            // Opened in append mode, so a restart on the same day continues the existing file.
            logWriter = new FileWriter(logFile, true);
            pendingLines = new ConcurrentSkipListSet<>();
        } catch (Exception e) {
            // If any step fails, the static fields assigned after it stay null.
            e.printStackTrace();
        }

        // Writes the queued log lines every 20 ticks and switches to a new file when the date changes
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), () -> {
            try {
                String baseFolder = PelriNex.getInstance().getDataFolder() + StringCipher.decode("", 384678678);
                File folderObj = new File(baseFolder);
                if (!folderObj.exists()) {
                    if (!folderObj.mkdirs()) {
                        System.out.print(StringCipher.decode("", -1708764782));
                    }
                }

                String date = LocalDateTime.now().getYear() + StringCipher.decode("", -27500771)
                        + LocalDateTime.now().getMonthValue()
                        + StringCipher.decode("", 126932739) + LocalDateTime.now().getDayOfMonth();
                File dateFile = new File(baseFolder, date + StringCipher.decode("", 1749854176));
                // The writer moves to a new file only when today's file does not exist yet, which
                // happens on the first run after the date changes; otherwise the current writer is
                // kept.
                if (!dateFile.exists()) {
                    if (!dateFile.createNewFile()) {
                        System.out.print(StringCipher.decode("", -1123638723));
                    }

                    logFile = dateFile;
                    logWriter = new FileWriter(logFile, true);
                }

                for (String line : pendingLines) {
                    logWriter.write(line);
                }

                logWriter.flush();
                pendingLines.clear();
                // Refreshed only after a drain attempt, so the stamp in queued lines can lag the
                // real time by up to one period.
                lastDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern(Settings.datePattern.asString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 20L, 20L);
    }

    /**
     * The enabled flag is read from the settings once here, so later settings changes do not reach
     * an existing detector.
     */
    public CheatDetector(CheatType cheatType, CheatCategory category, Settings priority) {
        this.type = cheatType;
        this.enabled = PelriNex.getInstance().getSettings().getBoolean(cheatType.name() + StringCipher.decode("", 1704796637));
        this.checkSettings = category;
        this.config = priority;
        this.violations = new ConcurrentHashMap<>();
        this.flaggedViolations = new ConcurrentHashMap<>();
    }

    private void sendConfigured(String key, String date, Player player) {
        YamlFile config = PelriNex.getInstance().getSettings();

        // The configured entry may be a single line or a list of lines
        if (config.isString(key)) {
            config = PelriNex.getInstance().getSettings();
            this.sendFormatted(config.getString(key), player, date);
            return;
        }

        config = PelriNex.getInstance().getSettings();
        for (String line : config.getStringList(key)) {
            this.sendFormatted(line, player, date);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public CheatType getType() {
        return this.type;
    }

    /**
     * Only fields declared by the runtime class are scanned, not inherited ones. If reflection
     * throws, checks keeps its previous value, which is null when this is the first call.
     */
    public void initChecks(CheatDetector detector) {
        try {
            List<CheatCheck> checkIns = Lists.newArrayList();
            Field[] fields = detector.getClass().getDeclaredFields();

            for (int index = 0; index < fields.length; index++) {
                Field field = fields[index];
                field.setAccessible(true);
                Object value = field.get(detector);
                if (value instanceof CheatCheck) {
                    checkIns.add((CheatCheck) value);
                }

                field.setAccessible(false);
            }

            this.checks = checkIns.toArray(new CheatCheck[0]);
            for (CheatCheck check : checkIns) {
                check.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented per detector; it inspects the event and player data and reports findings through
     * flag.
     */
    public abstract void check(CancellableEvent event, PlayerData data);

    /**
     * A call counts only for the second and later violations: the first stores the amount and
     * returns, and nothing is alerted until the stored total exceeds the configured limit.
     */
    public void handleViolation(CheatType cheatType, Player player, UUID playerUUID, long amount, String details, String checkName, CancellableEvent event, CheckFlag[] flags, PlayerData data) {
        // Checks listed in the config for this type are ignored
        if (PelriNex.getInstance().getSettings().getStringList(cheatType.name() + StringCipher.decode("", 2081722247)).contains(checkName)) {
            return;
        }

        // The first violation only starts the count
        if (!this.violations.containsKey(playerUUID)) {
            this.violations.put(playerUUID, amount);
            return;
        }

        Long current = this.violations.get(playerUUID);
        // The limit is compared with the total before this call's amount, and strictly. With a
        // limit of 5 and amounts of 3: the first call stores 3, the second sees 3 and stores 6,
        // the third sees 6 and flags.
        if (current > PelriNex.getInstance().getSettings().getLong(cheatType.name() + StringCipher.decode("", 466090073))) {
            // The event carries the flagged total so far, or 1 when the player has none yet.
            PlayerCheatEvent cheatEvent = new PlayerCheatEvent(player, cheatType, this.flaggedViolations.getOrDefault(playerUUID, 1L));
            Bukkit.getPluginManager().callEvent(cheatEvent);
            if (cheatEvent.isCancelled()) {
                // Returning here also skips the final increment, so a cancelled flag leaves the
                // violation total unchanged.
                return;
            }

            if (this.flaggedViolations.containsKey(playerUUID)) {
                this.flaggedViolations.put(playerUUID, this.flaggedViolations.get(playerUUID) + amount);
            } else {
                this.flaggedViolations.put(playerUUID, amount);
            }

            if (!this.isEnabled()) {
                for (CheckFlag flag : flags) {
                    // Each flag's ordinal is mapped to an action number through
                    // CheckTypeSwitchMap; numbers without a case do nothing. Several flags can run
                    // several actions in one call.
                    switch (CheckTypeSwitchMap.actionByOrdinal[flag.ordinal()]) {
                        case 1 -> {
                            event.setCancelled(true);
                        }
                        case 2 -> {
                            // Moves the player back to the last location the tracker recorded and
                            // restarts the setback timer.
                            data.getUser().setLocation(data.getLocationTracker().getLastKnownLocation());
                            data.getTimers().getSetbackTimer().reset();
                        }
                        case 3 -> {
                            TaskScheduler.addFlyingPlayer(player);
                        }
                        case 4 -> {
                            BlockUtil.refreshBlocks(player, 50);
                        }
                        case 5 -> {
                            data.getTimers().getActionTimer().reset();
                        }
                        case 6 -> {
                            data.getTimers().getPunishTimer().reset();
                        }
                        case 7 -> {
                            TaskScheduler.addInventoryPlayer(player);
                        }
                        default -> {
                        }
                    }
                }
            }

            // Restarted on every flag past the limit, whatever the actions did.
            data.getTimers().getFlagTimer().reset();
            boolean isOp = player.isOp();

            String alertMessage;
            // When consoleLogging is on, the staff alert includes the details text; otherwise it
            // omits it.
            if (Settings.consoleLogging.asBoolean()) {
                alertMessage = StringCipher.decode("", -526070480) + player.getName()
                        + StringCipher.decode("", 376100340) + cheatType.name()
                        + StringCipher.decode("", 1838381009) + checkName
                        + StringCipher.decode("", 2084770175) + details
                        + StringCipher.decode("", -88218862) + amount
                        + StringCipher.decode("", -13222054);
            } else {
                alertMessage = StringCipher.decode("", 195181558) + player.getName()
                        + StringCipher.decode("", 1752811646) + cheatType.name()
                        + StringCipher.decode("", -2054039539) + checkName
                        + StringCipher.decode("", -871051316) + amount
                        + StringCipher.decode("", 1743355740);
            }

            String notifyMessage;
            // fileLogging chooses in the same way whether the non-operator message includes the
            // details.
            if (Settings.fileLogging.asBoolean()) {
                notifyMessage = StringCipher.decode("", -811207916) + player.getName()
                        + StringCipher.decode("", -963085319) + cheatType.name()
                        + StringCipher.decode("", -46030120) + checkName
                        + StringCipher.decode("", 50104236) + details
                        + StringCipher.decode("", 1123748497) + amount
                        + StringCipher.decode("", -1820526170);
            } else {
                notifyMessage = StringCipher.decode("", -983310867) + player.getName()
                        + StringCipher.decode("", 1768207498) + cheatType.name()
                        + StringCipher.decode("", 1106573176) + checkName
                        + StringCipher.decode("", 649812886) + amount
                        + StringCipher.decode("", 720398350);
            }

            // Operators with a session get the first message
            if (Settings.notifyStaff.asBoolean()) {
                if (Settings.notifyStaffAlt.asBoolean()) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        if (online.isOp() && SessionRegistry.hasPlayer(online.getUniqueId())) {
                            SessionRegistry.getSession(online.getUniqueId()).getUser().addMessage(alertMessage);
                        }
                    }
                } else if (isOp) {
                    data.getUser().addMessage(alertMessage);
                }
            }

            // Non-operators with a session get the second message
            if (Settings.notifyPlayers.asBoolean()) {
                if (Settings.notifyOps.asBoolean()) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        if (!online.isOp() && SessionRegistry.hasPlayer(online.getUniqueId())) {
                            SessionRegistry.getSession(online.getUniqueId()).getUser().addMessage(notifyMessage);
                        }
                    }
                } else if (!isOp) {
                    data.getUser().addMessage(notifyMessage);
                }
            }

            // The line is only queued here; the timer writes it later.
            if (Settings.fallbackPriority.asBoolean()) {
                pendingLines.add(StringCipher.decode("", -1670177859) + lastDate
                        + StringCipher.decode("", 1500088438) + player.getName()
                        + StringCipher.decode("", -484452550) + cheatType.name()
                        + StringCipher.decode("", 1492995450) + checkName
                        + StringCipher.decode("", -130091059) + details
                        + StringCipher.decode("", -877099453) + amount
                        + StringCipher.decode("", -575408640));
            }

            long flagged = this.flaggedViolations.get(playerUUID);
            boolean global = Settings.useGlobal.asBoolean();
            // Threshold keys come from the global section when useGlobal is on, otherwise from
            // this detector's own settings, and each key must parse as an integer or parseInt
            // throws out of this method.
            Set<?> thresholds = global ? Settings.globalPriority.getKeys() : this.config.getKeys();
            String path = global ? Settings.globalPriority.getPath() : this.config.getPath();

            // Runs the configured entries of the threshold range the flagged count is in
            if (thresholds.size() == 1) {
                int threshold = Integer.parseInt((String) thresholds.toArray()[0]);
                if (flagged > threshold) {
                    this.sendConfigured(path + StringCipher.decode("", -247859901) + threshold, lastDate, player);
                }
            } else {
                // Ranges assume the keys iterate in ascending order. With keys 5, 10 and 20: a
                // flagged total of 12 runs the entries under 10 and 25 runs those under 20. A
                // total equal to a key matches no range, because both bounds are strict.
                for (int index = 0; index < thresholds.size(); index++) {
                    int threshold = Integer.parseInt((String) thresholds.toArray()[index]);
                    if (index == thresholds.size() - 1) {
                        if (flagged > threshold) {
                            this.sendConfigured(path + StringCipher.decode("", 2104738187) + threshold, lastDate, player);
                        }
                    } else {
                        int next = Integer.parseInt((String) thresholds.toArray()[index + 1]);
                        if (flagged > threshold && flagged < next) {
                            this.sendConfigured(path + StringCipher.decode("", 1758561637) + threshold, lastDate, player);
                        }
                    }
                }
            }
        }

        // Reached for every call past the first that is not cancelled, whether or not the limit
        // was exceeded.
        this.violations.put(playerUUID, this.violations.get(playerUUID) + amount);
    }

    /**
     * Entry point for subclasses; it passes every argument to handleViolation unchanged.
     */
    public void flag(CheatType cheatType, Player player, UUID playerUUID, long amount, String details, String checkName, CancellableEvent event, CheckFlag[] flags, PlayerData data) {
        this.handleViolation(cheatType, player, playerUUID, amount, details, checkName, event, flags, data);
    }

    public CheatCategory getCheckSettings() {
        return this.checkSettings;
    }

    /**
     * Substitutes the player name, a fixed text, the flagged total, the cheat type name and the
     * given date into a configured line. If the named plugin is enabled, it then applies
     * PlaceholderAPI for the player.
     */
    private void sendFormatted(String msg, Player player, String date) {
        UUID uuid = player.getUniqueId();
        String formatted = msg
                .replace(StringCipher.decode("", -1398075751), player.getName())
                .replace(StringCipher.decode("", 211883828), StringCipher.decode("", 1880304480))
                .replace(StringCipher.decode("", 231047471), String.valueOf(this.flaggedViolations.get(uuid)))
                .replace(StringCipher.decode("", 747924314), this.type.name())
                .replace(StringCipher.decode("", 1893231473), date);

        if (Bukkit.getPluginManager().isPluginEnabled(StringCipher.decode("", -217813665))) {
            formatted = PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(uuid), formatted);
        }

        // The line is queued as a command on TaskScheduler rather than sent as chat.
        TaskScheduler.addPendingCommand(formatted);
    }

    /**
     * Null until initChecks has succeeded at least once.
     */
    public CheatCheck[] getChecks() {
        return this.checks;
    }
}
