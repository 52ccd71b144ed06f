/*
 * Checks knockback taken from entity damage. It skips cancelled hits, exempt players, players
 * outside survival or adventure, unregistered sessions, low server TPS, high ping and players with
 * a solid block above their head. Otherwise it records the player's location and schedules a
 * NoVelocityDamageTask four ticks later to compare against it. The maps and the passable-block
 * list exist even when the check is disabled, but settings load and the listener registers only
 * when it is enabled.
 */
package xyz.PelriNex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import xyz.PelriNex.api.CheatType;

public class NoVelocityCheck extends Check implements Listener
{
    private HashMap lastVelocity;
    /**
     * Compared against server TPS, not a distance: hits are ignored while TPS is below it, so a
     * value of 18.0 skips checks at 17.5 TPS.
     */
    private double maxDistance;
    private boolean enabled;
    /**
     * Upper ping bound; hits on players whose BlockUtil.getPing exceeds it are ignored.
     */
    private long maxTicks;
    private HashMap pending;
    private long minDelay;
    private List passableBlocks;
    
    public NoVelocityCheck(final PelriNex plugin) {
        super(CheatType.NoVelocity);
        // Block types that do not count as a ceiling; any other type above the eyes stops the
        // check, since a ceiling can block upward movement.
        this.passableBlocks = Arrays.asList(Material.AIR, Material.SIGN, Material.SIGN_POST, Material.TRIPWIRE, Material.TRIPWIRE_HOOK, Material.SUGAR_CANE_BLOCK, Material.LONG_GRASS, Material.FLOWER_POT, Material.YELLOW_FLOWER);
        this.pending = new HashMap();
        this.lastVelocity = new HashMap();
        if (!Settings.isEnabled(CheatType.NoVelocity.name())) {
            return;
        }
        this.minDelay = plugin.getSettings().getLong("");
        this.enabled = plugin.getSettings().getBoolean("");
        this.maxTicks = plugin.getSettings().getLong("");
        this.maxDistance = plugin.getSettings().getDouble("");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    public static HashMap getLastVelocity(final NoVelocityCheck i) {
        return i.lastVelocity;
    }
    
    public static long getMinDelay(final NoVelocityCheck i) {
        return i.minDelay;
    }
    
    public static boolean isEnabled(final NoVelocityCheck i) {
        return i.enabled;
    }
    
    public void scheduleAction(final Player player, final long delay) {
        final String key = PlayerStrings.decode("");
        Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, key, delay, player));
    }
    
    private boolean isBlockedAbove(final Player player) {
        // Takes the block directly above the eye block, which is two blocks above the feet for a
        // standing player.
        final Block above = player.getEyeLocation().getBlock().getRelative(BlockFace.UP);
        return above != null && !this.passableBlocks.contains(above.getType());
    }
    
    public static HashMap getPending(final NoVelocityCheck i) {
        return i.pending;
    }
    
    @EventHandler
    public void onEntityDamage(final EntityDamageByEntityEvent e) {
        // A cancelled hit applies no knockback, so there is nothing to measure.
        if (e.isCancelled()) {
            return;
        }
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        final Player player = (Player)e.getEntity();
        if (player.hasPermission(PlayerDetector.decode(""))) {
            return;
        }
        if (TpsMonitor.getTps() < this.maxDistance) {
            return;
        }
        if (BlockUtil.getPing(player) > this.maxTicks) {
            return;
        }
        if (!player.getGameMode().equals(GameMode.SURVIVAL) && !player.getGameMode().equals(GameMode.ADVENTURE)) {
            return;
        }
        final UUID uuid = player.getUniqueId();
        if (!SessionRegistry.hasPlayer(uuid)) {
            return;
        }
        if (this.isBlockedAbove(player)) {
            return;
        }
        // Taken now, before the knockback moves the player, so that the delayed task has a
        // starting point to measure from.
        final Location lastLocation = player.getLocation();
        // Four ticks is about 200 ms at 20 TPS, which gives the knockback time to move the player
        // before the comparison.
        new NoVelocityDamageTask(this, player, lastLocation, uuid).runTaskLater(PelriNex.getInstance(), 4L);
    }
}
