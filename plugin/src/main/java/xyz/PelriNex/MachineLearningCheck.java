/*
 * Watches melee hits by players. The first time a qualifying player's name is seen, it is recorded
 * in PlayerHistory and a MachineLearningTimerTask is scheduled after the configured delay. If the
 * check is disabled, the constructor returns early: cooldowns, history and flagStore stay null and
 * no listeners register, so onEntityDamage never runs. Static accessors share that state with the
 * timer and listener classes.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import xyz.PelriNex.api.CheatType;

public class MachineLearningCheck extends Check implements Listener
{
    private PlayerHistory history;
    private long delay;
    private CooldownTracker cooldowns;
    private FlagStore flagStore;
    
    @EventHandler
    public void onEntityDamage(final EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        final Player player = (Player)e.getDamager();
        // Holders of a decoded permission node are never checked.
        if (player.hasPermission(Check.decrypt(""))) {
            return;
        }
        // Only survival and adventure attackers are checked; creative and spectator players are
        // ignored.
        if (!player.getGameMode().equals(GameMode.SURVIVAL) && !player.getGameMode().equals(GameMode.ADVENTURE)) {
            return;
        }
        if (!SessionRegistry.hasPlayer(player.getUniqueId())) {
            return;
        }
        final String name = player.getName();
        // Names already recorded are skipped, so an attacker gets at most one timer while their
        // name stays in history.
        if (this.history.contains(name)) {
            return;
        }
        this.history.add(name);
        // The delay setting is in seconds; the scheduler counts ticks.
        new MachineLearningTimerTask(this, player).runTaskLater(PelriNex.getInstance(), 20L * this.delay);
    }
    
    public static CooldownTracker getCooldowns(final MachineLearningCheck i) {
        return i.cooldowns;
    }
    
    public static PlayerHistory getHistory(final MachineLearningCheck i) {
        return i.history;
    }
    
    public MachineLearningCheck(final PelriNex plugin) {
        super(CheatType.MachineLearning);
        if (!Settings.isEnabled(CheatType.MachineLearning.name())) {
            return;
        }
        this.cooldowns = new CooldownTracker(this);
        this.history = new PlayerHistory(this);
        this.flagStore = new FlagStore(this);
        // Read only after the enabled test, so it stays 0 when the check is disabled.
        this.delay = plugin.getSettings().getLong("");
        // Loaded before the listeners register, so stored flags exist when the first event
        // arrives.
        this.flagStore.load();
        plugin.getServer().getPluginManager().registerEvents(new MachineLearningListener(this), plugin);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * Hands the decoded key and taskID to a ConsoleCommandTask that the scheduler runs on the main
     * thread at the next tick; the call returns immediately.
     */
    public void scheduleAction(final Player player, final long taskID) {
        final String key = PlayerDetector.decode("");
        Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, key, taskID, player));
    }
    
    public static FlagStore getFlagStore(final MachineLearningCheck i) {
        return i.flagStore;
    }
    
    public PlayerHistory getHistoryInstance() {
        return this.history;
    }
}
