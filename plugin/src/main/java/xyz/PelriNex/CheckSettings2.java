package xyz.PelriNex;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * The settings of the other version's decoy checks (the fake player of KillauraDecoy, FakePlayerListener,
 * FakePlayerData and the armour stand of EntityKillauraCheck, KillauraEntityCheck), read from the plug-in's
 * configuration when made (its keys are hidden strings), and the count of each player's decoy hits.
 */
public class CheckSettings2 {
    /** The player's decoy violations, whose count picks the punishment commands. */
    public final HashMap<UUID, Long> violations = new HashMap<>();
    private final boolean invisible;
    private final boolean shownInTab;
    private final long intervalSeconds;
    private final long swingTime;
    private final long duration;
    private final double maxDistance;

    public CheckSettings2() {
        YamlFile config = PelriNex.getInstance().getSettings();
        this.invisible = config.getBoolean("");
        this.shownInTab = config.getBoolean("");
        this.intervalSeconds = config.getLong("");
        this.swingTime = config.getLong("");
        this.duration = config.getLong("");
        this.maxDistance = config.getDouble("");
    }

    /** Whether the fake player is sent invisible (then it gets no armour). */
    public static boolean isInvisible(CheckSettings2 settings) {
        return settings.invisible;
    }

    /** Whether the fake player stays in the tab list after it is spawned. */
    public static boolean isShownInTab(CheckSettings2 settings) {
        return settings.shownInTab;
    }

    /** Seconds between two respawns of the fake player. */
    public static long getIntervalSeconds(CheckSettings2 settings) {
        return settings.intervalSeconds;
    }

    /** Milliseconds after the player's last attack during which the fake player swings its arm. */
    public static long getSwingTime(CheckSettings2 settings) {
        return settings.swingTime;
    }

    /** Milliseconds after a hit on the fake player during which it shows as hurt. */
    public static long getDuration(CheckSettings2 settings) {
        return settings.duration;
    }

    /** The distance to its target from which an attack is tested with an armour stand. */
    public static double getMaxDistance(CheckSettings2 settings) {
        return settings.maxDistance;
    }

    /** The location the given distance ahead of the player, along its line of sight. */
    public static Location computeLocation(CheckSettings2 settings, Player player, double distance) {
        Location location = player.getLocation();
        Vector direction = location.getDirection();
        return location.clone().add(direction.getX() * distance, direction.getY() * distance, direction.getZ() * distance);
    }
}
