/*
 * Abstract base for anti-cheat checks: subclasses implement onEvent and call flag when they detect
 * something. flag keeps two per-player running totals in synchronized maps, fires a cancellable
 * PlayerCheatEvent, may apply counter-measures to the triggering event or player, and logs to a
 * console queue and a daily file. It also runs configured alert commands when the violation total
 * falls into a configured limit range. A static initializer builds the shared string table and
 * opens the day's log file before any instance exists, so every check writes to the same file.
 */
package xyz.PelriNex;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public abstract class CheatCheck
{
    /**
     * Shared lookup table filled once by the static initializer; every config key, message
     * fragment and placeholder token in this class is read from it by index.
     */
    private static final String[] strings;

    public static boolean debug;

    private CheckMode checkMode;

    private CheckCategory settings;

    private CheatType type;

    private boolean enabled;

    /**
     * Per-player running total of every amount passed to flag, with Long values keyed by UUID.
     * Violations are only recorded once this total has passed the configured threshold.
     */
    public Map lastTimes;

    /**
     * Per-player sum of the amounts flagged after the threshold was passed, with Long values keyed
     * by UUID. It feeds the event, the log lines and the alert limits.
     */
    public Map violations;
    /**
     * Shared by all checks. It stays null if creating the folder or file throws.
     */
    private static File logFile;

    static {
        // Decodes the string table: two blobs of length-prefixed chunks, each chunk XOR-ed with a 7-entry key
        final String[] decoded = new String[28];
        int count = 0;
        String blob = StringCipher.decode("", -1065418007);
        int blobLength = blob.length();
        // The first chunk has a fixed length; after that, the char that follows each chunk gives
        // the length of the next one.
        int chunkLength = 5;
        // Starts at -1 because the loop increments offset before it reads, so the first chunk
        // begins at index 0.
        int offset = -1;
        boolean secondBlob = false;
        while (true) {
            ++offset;
            final char[] charArray = blob.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                final int key;
                // The key index is the position inside the current chunk, so the 7-entry cycle
                // restarts with every chunk.
                switch (position % 7) {
                    case 0:
                        key = 120;
                        break;
                    case 1:
                        key = 116;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 14;
                        break;
                    case 4:
                        key = 71;
                        break;
                    case 5:
                        key = 123;
                        break;
                    default:
                        key = 12;
                        break;
                }
                charArray[position] = (char) (charArray[position] ^ key);
                ++position;
            } while (position < charArray.length);
            // Interned so that equal entries share one String instance.
            decoded[count++] = new String(charArray).intern();
            offset += chunkLength;
            if (offset < blobLength) {
                // The char right after the chunk is its length prefix, and the next pre-increment
                // skips over it.
                chunkLength = blob.charAt(offset);
                continue;
            }
            // When the first blob runs out, the second blob is loaded with its own starting chunk
            // length; the loop ends when the second blob also runs out.
            if (secondBlob) {
                break;
            }
            blob = StringCipher.decode("", -1209913367);
            blobLength = blob.length();
            chunkLength = 4;
            offset = -1;
            secondBlob = true;
        }
        strings = decoded;
        try {
            // The log folder sits under the plugin's data folder and is created with any missing
            // parents.
            final String string = PelriNex.getInstance().getDataFolder() + StringUtilBase.decodeString(CheatCheck.strings[23]);
            final File file = new File(string);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    System.out.print(MethodSignature.decode(CheatCheck.strings[3]));
                }
            }
            // The name is built from plain int values, so month 3 gives 3 rather than 03. A new
            // file is picked only when the class loads, not when the day changes.
            final File dailyFile = new File(string, LocalDateTime.now().getYear() + StringUtilBase.decodeString(StringCipher.decode("", -865602349)) + LocalDateTime.now().getMonthValue() + MethodSignature.decode(StringCipher.decode("", -1260487748)) + LocalDateTime.now().getDayOfMonth() + StringUtilBase.decodeString(CheatCheck.strings[19]));
            if (!dailyFile.exists()) {
                // If mkdirs failed above, this call can throw; the catch below then leaves logFile
                // null.
                if (!dailyFile.createNewFile()) {
                    System.out.print(MethodSignature.decode(CheatCheck.strings[4]));
                }
            }
            CheatCheck.logFile = dailyFile;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public CheatCheck(final CheatType type, final CheckCategory settings, final CheckMode checkMode) {
        this.type = type;
        // Read once at construction, using the check type's name plus a suffix as the config key.
        // A later config change does not affect an existing check.
        this.enabled = PelriNex.getInstance().getMainConfig().getBoolean(type.name() + StringUtilBase.decodeString(CheatCheck.strings[1]));
        this.settings = settings;
        this.checkMode = checkMode;
        // Synchronized wrappers, because flag can be called for many players and both maps are
        // read and updated there.
        this.lastTimes = Collections.synchronizedMap(new HashMap<>());
        this.violations = Collections.synchronizedMap(new HashMap<>());
    }

    public CheckCategory getSettings() {
        return this.settings;
    }

    public CheatType getType() {
        return this.type;
    }

    /**
     * Resets this check's stored movement data for the player and always returns false.
     */
    public boolean clearData(final PlayerData playerData) {
        playerData.getMovement().getCheckData(this).reset();
        return false;
    }

    public void flag(final CheatType type, final Player player, final UUID uuid, final long amount, final String details, final String scope, final Event event, final CheckFlag[] flags, final PlayerData playerData) {
        final String[] strings = CheatCheck.strings;
        // A scope listed in the type's exclusion list is ignored completely: nothing is counted,
        // logged or alerted.
        if (PelriNex.getInstance().getMainConfig().getStringList(type.name() + MethodSignature.decode(strings[5])).contains(scope)) {
            return;
        }
        // The first flag for a player only seeds the running total. No violation is recorded, even
        // if the amount is large.
        if (!this.lastTimes.containsKey(uuid)) {
            this.lastTimes.put(uuid, amount);
            return;
        }
        // The stored total is compared before this call's amount is added. With threshold 3 and
        // amount 1 each time, the totals seen are 1, 2, 3, 4, so the first violation comes on the
        // fifth call.
        if ((Long) this.lastTimes.get(uuid) > PelriNex.getInstance().getMainConfig().getLong(type.name() + StringUtilBase.decodeString(strings[18]))) {
            // The event carries the violation count from before this flag, or 1 for a player with
            // none. Cancelling it returns before the running total is increased.
            final PlayerCheatEvent playerCheatEvent = new PlayerCheatEvent(player, type, (Long) this.violations.getOrDefault(uuid, 1L));
            Bukkit.getPluginManager().callEvent(playerCheatEvent);
            if (playerCheatEvent.isCancelled()) {
                return;
            }
            if (this.violations.containsKey(uuid)) {
                this.violations.put(uuid, (Long) this.violations.get(uuid) + amount);
            }
            else {
                this.violations.put(uuid, amount);
            }
            // the flag actions only run while this option is off
            if (!this.isEnabled()) {
                // Each flag in the array is applied on its own. CANCEL only has an effect when the
                // triggering event is Cancellable.
                for (final CheckFlag flag : flags) {
                    if (flag.equals(CheckFlag.CANCEL) && event instanceof Cancellable) {
                        ((Cancellable) event).setCancelled(true);
                    }
                    else if (flag.equals(CheckFlag.TELEPORT_BACK)) {
                        playerData.getStats().setTeleportLocation(playerData.getTracker().getLocation());
                        playerData.getSettings().getTeleportSettings().reset();
                    }
                    else if (flag.equals(CheckFlag.FLY_RESET)) {
                        WatchTasks.queueFlyReset(player);
                    }
                    else if (flag.equals(CheckFlag.SET_MODE)) {
                        PlayerUtil.setMode(player, 50);
                    }
                    else if (flag.equals(CheckFlag.SET_STAGE)) {
                        playerData.getData().setStage(5);
                    }
                    else if (flag.equals(CheckFlag.RESET_COUNTER)) {
                        playerData.getData().setCounter(5);
                    }
                }
            }
            // Flag settings are reset after every recorded violation, whether or not the flag
            // actions ran.
            playerData.getSettings().getFlagSettings().reset();
            if (CheckMode.console.isEnabled()) {
                // The message is queued on the player's stats, not printed right away.
                playerData.getStats().queueMessage(MethodSignature.decode(strings[24]) + type.name() + StringUtilBase.decodeString(strings[13]) + details + MethodSignature.decode(strings[0]) + this.violations.get(uuid) + StringUtilBase.decodeString(strings[7]) + scope);
            }
            if (CheckMode.file.isEnabled()) {
                try {
                    // The file is opened in append mode and closed after each line. An exception,
                    // including a null logFile, is printed and the flag goes on to the alerts.
                    final FileWriter fileWriter = new FileWriter(CheatCheck.logFile, true);
                    final Date date = new Date();
                    final String formattedDate = DateFormat.getDateTimeInstance().format(date);
                    fileWriter.write(MethodSignature.decode(StringCipher.decode("", 839531307)) + formattedDate + StringUtilBase.decodeString(strings[14]) + player.getName() + MethodSignature.decode(strings[21]) + type.name() + StringUtilBase.decodeString(strings[15]) + details + MethodSignature.decode(strings[22]) + this.violations.get(uuid) + StringUtilBase.decodeString(strings[16]) + scope + MethodSignature.decode(StringCipher.decode("", 1465348464)));
                    fileWriter.close();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // This value already includes this call's amount.
            final long violationCount = (Long) this.violations.get(uuid);
            // The time text uses the configured pattern; an invalid pattern throws here.
            final String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern(CheckMode.timeFormat.getPattern()));
            // Either the global primary mode or this check's own mode supplies the limits and the
            // key prefix for the alert config path.
            if (CheckMode.usePrimary.isEnabled()) {
                final Set limits = CheckMode.primary.getLimits();
                final String prefix = CheckMode.primary.getPrefix();
                // With one limit, every flag whose total is above it alerts again; the path is the
                // prefix, a separator and the limit.
                if (limits.size() == 1) {
                    // The limits are config strings parsed as ints, so a non-numeric entry throws
                    // NumberFormatException. An empty set goes to the loop and alerts nothing.
                    final int limit = Integer.parseInt((String) limits.toArray()[0]);
                    if (violationCount > limit) {
                        this.executeAlerts(prefix + StringUtilBase.decodeString(StringCipher.decode("", 1775541251)) + limit, time, player);
                    }
                }
                else {
                    // each limit covers the range up to the next one, the last one has no upper bound
                    for (int index = 0; index < limits.size(); index++) {
                        final int limit = Integer.parseInt((String) limits.toArray()[index]);
                        if (index == limits.size() - 1) {
                            if (violationCount > limit) {
                                this.executeAlerts(prefix + MethodSignature.decode(StringCipher.decode("", -734591106)) + limit, time, player);
                            }
                        }
                        else {
                            final int nextLimit = Integer.parseInt((String) limits.toArray()[index + 1]);
                            // The comparisons are strict. With limits 5, 10, 20, a total of 12
                            // alerts only for 10, while a total of exactly 10 matches no range.
                            // The ranges follow the set's iteration order.
                            if (violationCount > limit && violationCount < nextLimit) {
                                this.executeAlerts(prefix + StringUtilBase.decodeString(StringCipher.decode("", -971819914)) + limit, time, player);
                            }
                        }
                    }
                }
            }
            else {
                // Same range logic as above, but with this check's own mode.
                final Set limits = this.checkMode.getLimits();
                final String prefix = this.checkMode.getPrefix();
                // With one limit, every flag whose total is above it alerts again.
                if (limits.size() == 1) {
                    final int limit = Integer.parseInt((String) limits.toArray()[0]);
                    if (violationCount > limit) {
                        this.executeAlerts(prefix + MethodSignature.decode(StringCipher.decode("", 530240776)) + limit, time, player);
                    }
                }
                else {
                    // each limit covers the range up to the next one, the last one has no upper bound
                    for (int index = 0; index < limits.size(); index++) {
                        final int limit = Integer.parseInt((String) limits.toArray()[index]);
                        if (index == limits.size() - 1) {
                            if (violationCount > limit) {
                                this.executeAlerts(prefix + StringUtilBase.decodeString(StringCipher.decode("", -1904068650)) + limit, time, player);
                            }
                        }
                        else {
                            final int nextLimit = Integer.parseInt((String) limits.toArray()[index + 1]);
                            // With limits 5, 10, 20, a total of 12 alerts only for 10; a total
                            // equal to any limit matches no range.
                            if (violationCount > limit && violationCount < nextLimit) {
                                this.executeAlerts(prefix + MethodSignature.decode(StringCipher.decode("", 664492377)) + limit, time, player);
                            }
                        }
                    }
                }
            }
        }
        // Runs after every flag that was not excluded or cancelled, whether or not the threshold
        // was passed.
        this.lastTimes.put(uuid, (Long) this.lastTimes.get(uuid) + amount);
    }

    /**
     * Builds commands from the config value at path and queues them through WatchTasks. It does
     * nothing visible if path is neither a string nor a list.
     */
    private void executeAlerts(final String path, final String time, final Player player) {
        final UUID uniqueId = player.getUniqueId();
        // A single string gives one command; otherwise each entry of the string list becomes its
        // own command.
        if (PelriNex.getInstance().getMainConfig().isString(path)) {
            // Replaces the tokens for the player name, a fixed value, the violation count (looked
            // up by the player's own UUID), the check type and the time, in that order.
            final String command = PelriNex.getInstance().getMainConfig().getString(path).replace(MethodSignature.decode(CheatCheck.strings[9]), player.getName()).replace(StringUtilBase.decodeString(CheatCheck.strings[6]), MethodSignature.decode(StringCipher.decode("", -1144184428))).replace(StringUtilBase.decodeString(CheatCheck.strings[20]), String.valueOf(this.violations.get(uniqueId))).replace(MethodSignature.decode(CheatCheck.strings[12]), this.type.name()).replace(StringUtilBase.decodeString(CheatCheck.strings[11]), time);
            String result = command;
            // PlaceholderAPI placeholders are expanded only when that plugin is enabled; otherwise
            // the command is queued with only the tokens above replaced.
            if (Bukkit.getPluginManager().isPluginEnabled(MethodSignature.decode(CheatCheck.strings[27]))) {
                result = PlaceholderAPI.setPlaceholders(player, command);
            }
            WatchTasks.queueCommand(result);
        }
        else {
            for (final String line : PelriNex.getInstance().getMainConfig().getStringList(path)) {
                // Replaces the same tokens as the single-command branch, one list entry at a time.
                final String command = line.replace(StringUtilBase.decodeString(CheatCheck.strings[10]), player.getName()).replace(MethodSignature.decode(CheatCheck.strings[17]), StringUtilBase.decodeString(StringCipher.decode("", -1755452180))).replace(MethodSignature.decode(CheatCheck.strings[26]), String.valueOf(this.violations.get(uniqueId))).replace(StringUtilBase.decodeString(CheatCheck.strings[25]), this.type.name()).replace(MethodSignature.decode(CheatCheck.strings[8]), time);
                String result = command;
                if (Bukkit.getPluginManager().isPluginEnabled(StringUtilBase.decodeString(CheatCheck.strings[2]))) {
                    result = PlaceholderAPI.setPlaceholders(player, command);
                }
                WatchTasks.queueCommand(result);
            }
        }
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    public abstract void onEvent(final Event p0, final PlayerData p1);

    /**
     * True when the player's stored count for this check within the given period has reached
     * limit.
     */
    public boolean hasReachedThreshold(final PlayerData playerData, final int limit, final long period) {
        return playerData.getMovement().getCheckData(this).countSince(period) >= limit;
    }

    /**
     * True once the player's stored limit value for this check is at least limit.
     */
    public boolean hasReachedLimit(final PlayerData playerData, final int limit) {
        return playerData.getMovement().getCheckData(this).getLimit() >= limit;
    }
}
