/*
 * Detects attackers that ignore an invisible armor stand placed between them and their distant
 * targets. On a player's first attack at or beyond the maximum distance, a non-marker invisible
 * stand is built and its spawn packet is sent only to that player. Each later far attack advances
 * a streak and counts hits on that stand, and the check runs once the streak reaches ten. All
 * per-player state lives in UUID-keyed maps, exposed through static getters and shared with the
 * StandUpdater task that runs asynchronously every two ticks.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityArmorStand;
import net.minecraft.server.v1_11_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class KillauraEntityCheck implements Listener {
    private HashMap armorStands;
    public final CheckSettings2 parentCheck;
    private HashMap streaks;
    private HashMap hitCounts;
    private HashMap standDistances;
    private HashMap lastHitTimes;

    public KillauraEntityCheck(CheckSettings2 parent, PelriNex plugin) {
        parentCheck = parent;
        streaks = new HashMap<>();
        hitCounts = new HashMap<>();
        standDistances = new HashMap<>();
        lastHitTimes = new HashMap<>();
        armorStands = new HashMap<>();

        // The updater task and the event listener are only started when this cheat type is
        // enabled, so a disabled check keeps its maps empty.
        if (Settings.isEnabled(CheatType.KillauraEntity.name())) {
            plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new StandUpdater(this), 2L, 2L);
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }
    }

    public static HashMap getStreaks(KillauraEntityCheck check) {
        return check.streaks;
    }

    public static CheckSettings2 getParentCheck(KillauraEntityCheck check) {
        return check.parentCheck;
    }

    public static HashMap getHitCounts(KillauraEntityCheck check) {
        return check.hitCounts;
    }

    public static HashMap getStandDistances(KillauraEntityCheck check) {
        return check.standDistances;
    }

    public static HashMap getLastHitTimes(KillauraEntityCheck check) {
        return check.lastHitTimes;
    }

    public static HashMap getArmorStands(KillauraEntityCheck check) {
        return check.armorStands;
    }

    @EventHandler
    public void onUseEntity(EntityAttackEvent event) {
        Player member = event.getPlayer();
        if(member.hasPermission(Messages2.get("")))
            return;

        UUID uuid = member.getUniqueId();

        Entity entDamaged = EntityLookup.findEntity(event.getEntityId());
        if(entDamaged == null)
            return;

        // Attacks closer than the maximum distance leave every map untouched, including the last
        // hit time.
        if(member.getLocation().distance(entDamaged.getLocation()) < CheckSettings2.getMaxDistance(parentCheck))
            return; //Too close by

        if(!armorStands.containsKey(uuid)) {
            WorldServer s = ((CraftWorld)member.getWorld()).getHandle();
            //Spawn halfway between player and entity
            double distance = (member.getLocation().distance(entDamaged.getLocation()) / 2D);
            Location c = CheckSettings2.computeLocation(parentCheck, member, distance);
            EntityArmorStand as = new EntityArmorStand(s, c.getX(), c.getY(), c.getZ());
            // The stand is not a marker, so it keeps a hitbox the client can hit, but it is
            // invisible and only this player's connection is told it exists.
            as.setMarker(false);
            as.setInvisible(true);
            PacketPlayOutSpawnEntityLiving spawnPacket = new PacketPlayOutSpawnEntityLiving(as);
            ((CraftPlayer)member).getHandle().playerConnection.sendPacket(spawnPacket);
            // Once a stand is stored for a player, no new stand is spawned for that player in this
            // class.
            armorStands.put(uuid, as);

            standDistances.put(uuid, distance);
        } else {
            EntityArmorStand as = (EntityArmorStand)armorStands.get(uuid);
            // A hit counts toward the stand only when the attacked entity id matches the stand's
            // id.
            if(event.getEntityId() == as.getId()) {
                if(hitCounts.containsKey(uuid)) {
                    int hits = (int)hitCounts.get(uuid) + 1;
                    hitCounts.put(uuid, hits);
                } else {
                    hitCounts.put(uuid, 1);
                }
            }

            // The first far attack after the stand exists starts the streak at 1, and each later
            // one adds 1. At 10, the next attack runs the check instead, so the check falls on the
            // eleventh such attack.
            if(streaks.containsKey(uuid)) {
                int streak = (int) streaks.get(uuid);
                //After 10 attacks, flag when the armor stand was hit less than twice
                if(streak== 10) {
                    // The condition holds when fewer than two stand hits were recorded, including
                    // when none were.
                    if(hitCounts.containsKey(uuid) && (int)hitCounts.get(uuid) < 2 || !hitCounts.containsKey(uuid)) {
                        if (parentCheck.violations.containsKey(uuid)) {
                            // Each flag adds 5 to this check's own total, giving 5, 10, 15 and so
                            // on.
                            parentCheck.violations.put(uuid, (long) parentCheck.violations.get(uuid) + 5);
                        } else {
                            parentCheck.violations.put(uuid, 5L);
                        }

                        runPunishment(member, (long) parentCheck.violations.get(uuid));
                        AlertSender.send(member, PunishKeys.get(""), Messages2.get(""), (long) parentCheck.violations.get(uuid));
                        event.setCancelled(true);

                        // The shared tracker gets 1 per flag while the local total gets 5.
                        ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.KillauraEntity, 1L);
                        Bukkit.getPluginManager().callEvent(new PlayerCheatEvent(member, CheatType.KillauraEntity));
                    }
                    // Removing the streak makes the next attack start a fresh streak at 1.
                    streaks.remove(uuid);
                } else {
                    int hits = (int)streaks.get(uuid) + 1;
                    streaks.put(uuid, hits);
                }
            } else {
                streaks.put(uuid, 1);
            }
        }
        lastHitTimes.put(uuid, System.currentTimeMillis());
    }

    public void runPunishment(Player member, long violations) {
        String punishCommand = PunishKeys.get("");
        // runTask runs the console command on the main server thread on a later tick, since this
        // handler may be deep in packet or event processing.
        Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, punishCommand, violations, member));
    }
}
