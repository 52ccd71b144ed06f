package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import protocolsupport.api.ProtocolSupportAPI;
import protocolsupport.api.ProtocolVersion;

import us.myles.ViaVersion.api.Via;

/**
 * Freecam's second sub-check (FreecamCheck.fallbackHandler), ported from the 001 MovementWatcher: it counts
 * each player's flying packets, and every 3 ticks a 1.8 client that sent none and stands exactly where it
 * stood before is teleported to its own location.
 */
public class Yb extends CheatCheck implements CheckHandler2 {
    // The 001 copy's string table (hidden strings: every entry is "" at run time).
    private static final String[] strings = {"", "", "", "", "", "", "", "", ""};

    private Map violationCounts = Collections.synchronizedMap(new HashMap());
    private Map lastLocations = Collections.synchronizedMap(new HashMap());
    public final FreecamCheck settings;

    @Override
    public void handle(CancellableEvent event, PlayerData playerData) {
        if (event instanceof FlyingListener) {
            UUID uuid = ((FlyingListener) event).getData().getPlayer().getUniqueId();
            violationCounts.put(uuid, ((int) violationCounts.getOrDefault(uuid, 0)) + 1);
        }
    }

    @Override
    public void reset() {
    }

    public Yb(FreecamCheck settings, ConfigFlags2 anotherArgument) {
        this(settings);
    }

    private Yb(FreecamCheck settings) {
        this.settings = settings;
        BukkitScheduler scheduler = Bukkit.getScheduler();
        PelriNex plugin = PelriNex.getInstance();
        Runnable runner = () -> {
            try {
                if (!PelriNex.getInstance().getSettings().getBoolean(strings[0])) {
                    return;
                }
                // skipped while the server is slow
                if (PelriNex.getInstance().getSettings().getBoolean(strings[6]) && TpsMonitor.getTps() > Settings.MIN_TPS.getDouble()) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        UUID uuid = player.getUniqueId();
                        if (!SessionRegistry.hasPlayer(uuid)) continue;
                        PlayerData data = SessionRegistry.getSession(uuid);
                        if (data.hasBypass(settings.getType())) continue;
                        if (!data.isActive()) continue;
                        if (Bukkit.getPluginManager().isPluginEnabled(strings[7])) {
                            if (Via.getAPI().getPlayerVersion(uuid) != 47) continue;
                        }
                        if (Bukkit.getPluginManager().isPluginEnabled(strings[4])) {
                            if (!ProtocolSupportAPI.getProtocolVersion(player).equals(ProtocolVersion.MINECRAFT_1_8)) continue;
                        }
                        if (!Bukkit.getPluginManager().isPluginEnabled(strings[2]) && !Bukkit.getPluginManager().isPluginEnabled(strings[8])) {
                            String bv = Bukkit.getServer().getClass().getPackage().getName().replace(StringDecryptor.decode("", -1295161758), StringDecryptor.decode("", 926360643));
                            String arg = bv.split(StringDecryptor.decode("", 488295666))[3];
                            if (!arg.startsWith(strings[3])) continue;
                        }
                        boolean silent = !violationCounts.containsKey(uuid) || (int) violationCounts.get(uuid) < 1;
                        // not moved at all since the last run: teleport in place
                        if (silent && lastLocations.containsKey(uuid)) {
                            Location loc = (Location) lastLocations.get(uuid);
                            Location now = player.getLocation();
                            if (loc.getX() == now.getX() && loc.getY() == now.getY() && loc.getZ() == now.getZ()
                                    && loc.getYaw() == now.getYaw() && loc.getPitch() == now.getPitch()) {
                                player.teleport(player.getLocation());
                            }
                        }
                        violationCounts.remove(uuid);
                        lastLocations.put(uuid, player.getLocation());
                    }
                }
            } catch (Exception e) {
                System.out.print(strings[5]);
                System.out.print(strings[1]);
                e.printStackTrace();
            }
        };
        scheduler.runTaskTimer(plugin, runner, 3L, 3L);
    }
}
