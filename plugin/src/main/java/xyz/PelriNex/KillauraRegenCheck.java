/*
 * Flags players who regain health from saturation more often than a time window allows. The
 * handler drops cancelled events, non-players, other regain reasons, permission holders, low TPS,
 * high ping, game modes other than survival and adventure, peaceful worlds and players not in the
 * SessionRegistry. checkRegen then times each regen against the previous one and keeps a running
 * count of fast regens. Each fast regen past the second flags the player, and once the flag count
 * exceeds the threshold, later flags cancel the regen and punish unless punishment is disabled.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class KillauraRegenCheck extends Check implements Listener {

    private HashMap regenCounts = new HashMap();
    private double minTps;
    private long maxPing;
    private HashMap lastRegenTimes = new HashMap();
    private HashMap flagCounts = new HashMap();
    private boolean punishDisabled;
    private long threshold;

    public KillauraRegenCheck(PelriNex plugin) {
        super(CheatType.Regen);
        if (Settings.isEnabled(CheatType.Regen.name())) {
            // Settings are only read when the check is enabled; otherwise the fields stay 0 or
            // false and the handler is never registered.
            threshold = plugin.getSettings().getLong("");
            punishDisabled = plugin.getSettings().getBoolean("");
            maxPing = plugin.getSettings().getLong("");
            minTps = plugin.getSettings().getDouble("");
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }
    }

    @EventHandler
    public void onEntityRegainHealth(EntityRegainHealthEvent event) {
        if (event.isCancelled()) return;

        if (!(event.getEntity() instanceof Player)) return;

        if (!event.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.SATIATED))
            return; //Only regeneration from saturation is checked

        Player member = (Player) event.getEntity();
        if (member.hasPermission(ServerStrings.get(""))) return;

        if (TpsMonitor.getTps() < minTps) return; //Server is lagged so shouldn't care

        if (BlockUtil.getPing(member) > maxPing) return;

        if (!member.getGameMode().equals(GameMode.SURVIVAL) && !member.getGameMode().equals(GameMode.ADVENTURE))
            return;

        if (member.getWorld().getDifficulty().equals(Difficulty.PEACEFUL))
            return;

        UUID uuid = member.getUniqueId();

        if (!SessionRegistry.hasPlayer(uuid)) return;

        checkRegen(event, member, uuid);
    }

    private void checkRegen(EntityRegainHealthEvent event, Player member, UUID uuid) {
        if (lastRegenTimes.containsKey(uuid)) {
            int count = (int) regenCounts.getOrDefault(uuid, 0);

            // With a 495 ms window, a regen 400 ms after the previous one adds to the count, while
            // one 600 ms later resets it to 0.
            if (System.currentTimeMillis() - (long) lastRegenTimes.get(uuid) < getRegenWindow()) {
                count++;
            } else {
                count = 0;
            }

            // The first regen only seeds the time; fast regens then give counts of 1, 2, 3, so the
            // fourth in a row is the first flag, and each further fast one flags again.
            if (count > 2) {
                if (violations.containsKey(uuid)) {
                    violations.put(uuid, (long) violations.get(uuid) + 1);
                } else {
                    violations.put(uuid, 1L);
                }

                ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.Regen, 1L);
                Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(member, CheatType.Regen));

                if (flagCounts.containsKey(uuid)) {
                    // With a threshold of 3, flag counts go 1, 2, 3, 4, and punishment starts on
                    // the fifth flag. The count stops rising once punishment fires.
                    if (!punishDisabled && (int) flagCounts.get(uuid) > threshold) {
                        event.setCancelled(true);
                        punish(member, (long) violations.get(uuid));
                        AlertSender.send(member, LangStrings.get(""), ServerStrings.get(""), (long) violations.get(uuid));
                    } else {
                        flagCounts.put(uuid, (int) flagCounts.get(uuid) + 1);
                    }
                } else {
                    flagCounts.put(uuid, 1);
                }
            }

            // The count is stored whether or not this regen flagged.
            regenCounts.put(uuid, count);
        }
        // The time is updated on every checked regen, so each interval is measured from the last
        // one.
        lastRegenTimes.put(uuid, System.currentTimeMillis());
    }

    public void punish(Player member, long time) {
        String punishCommand = ServerStrings.get("");
        // The value passed as time is the player's current violation total.
        Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, punishCommand, time, member));
    }

    //Window length depends on the package of the server implementation
    private long getRegenWindow() {
        // The server class's package name is rewritten and split, and the fourth piece is used, so
        // a name with fewer than four pieces throws.
        String path = Bukkit.getServer().getClass().getPackage().getName().replace(LangStrings.get(""), ServerStrings.get("")).split(LangStrings.get(""))[3];
        // A match on any listed prefix selects the short 495 ms window; anything else gets 1995
        // ms.
        if (path.startsWith(ServerStrings.get("")) || path.startsWith(LangStrings.get("")) || path.startsWith(ServerStrings.get("")) || path.startsWith(LangStrings.get("")))
            return 495;
        return 1995;
    }
}
