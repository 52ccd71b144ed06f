package xyz.PelriNex;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityArmorStand;
import net.minecraft.server.v1_8_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class EntityKillauraCheck implements Listener {

	/** Armor Stands **/
	private HashMap<UUID, EntityArmorStand> armorStands;

	/** Streaks **/
	private HashMap<UUID, Integer> streaks;

	/** Armor stand hit counts **/
	private HashMap<UUID, Integer> hitCounts;

	/** Last HitTime **/
	private HashMap<UUID, Long> lastHitTimes;

	/** Settings **/
	public final CheckSettings2 settings;

	/** Distance from the player at which the armor stand was placed **/
	private HashMap<UUID, Double> standDistances;

	@EventHandler
	public void onEntityInteract(EntityAttackEvent event) {

		/** Player **/
		Player player = event.getPlayer();

		/** Bypass Permission **/
		String permission = MessageText.decode("");

		/** Bypass **/
		if (player.hasPermission(permission)) {
			return;
		}

		/** UniqueID **/
		UUID uuid = player.getUniqueId();

		/** Entity **/
		Entity target = EntityLookup.findEntity(event.getEntityId());

		/** Is Null? **/
		if (target == null) {
			return;
		}

		/** Check Distance **/
		if (player.getLocation().distance(target.getLocation()) < CheckSettings2.getMaxDistance(settings)) {
			return;
		}

		/** Does this player have an armor stand ? **/
		if (!armorStands.containsKey(uuid)) {

			/** NMS World **/
			WorldServer world = ((CraftWorld) player.getWorld()).getHandle();

			/** Get the Distance, and the Middle Distance **/
			double distance = player.getLocation().distance(target.getLocation());
			double middleDistance = distance / 2;

			/** Get the location for the armor stand **/
			Location entityLocation = CheckSettings2.computeLocation(settings, player, middleDistance);

			/** Prepare Armor Stand **/
			EntityArmorStand armorstand = new EntityArmorStand(world, entityLocation.getX(), entityLocation.getY(),
					entityLocation.getZ());
			armorstand.setInvisible(true);

			/** Spawn Armor Stand **/
			((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutSpawnEntityLiving(armorstand));

			/** Add Armor Stand to Player **/
			armorStands.put(uuid, armorstand);

			/** Remember the stand distance **/
			standDistances.put(uuid, middleDistance);
		} else {

			/** Did they hit the armor stand? **/
			if (event.getEntityId() == armorStands.get(uuid).getId()) {

				/** Add 1 Hit to HitCounts **/
				if (hitCounts.containsKey(uuid)) {
					hitCounts.put(uuid, hitCounts.get(uuid) + 1);
				} else {
					hitCounts.put(uuid, 1);
				}
			}

			/** Streak handling **/
			if (streaks.containsKey(uuid)) {

				/** Streak reached 10 **/
				if (streaks.get(uuid) == 10) {

					/** Fewer than 2 armor stand hits: flag the player **/
					if ((hitCounts.containsKey(uuid) && hitCounts.get(uuid) < 2) || !hitCounts.containsKey(uuid)) {

						/** Increase Punishment **/
						if (settings.violations.containsKey(uuid)) {
							settings.violations.put(uuid, settings.violations.get(uuid) + 5L);
						} else {
							settings.violations.put(uuid, 5L);
						}

						/** Punish **/
						punish(player, settings.violations.get(uuid));

						/** Send Alert **/
						AlertSender.send(player, MessageText.decode(""), MessageText.decode(""), settings.violations.get(uuid));

						/** Cancel the hit **/
						event.setCancelled(true);

						/** Add VL **/
						ViolationTracker api = ViolationTracker.getAPI();
						api.addViolationLevel(uuid, CheatType.KillauraEntity, 1L);

						/** Call: PlayerCheatEvent **/
						Bukkit.getPluginManager()
								.callEvent(new PlayerCheatEvent(player, CheatType.KillauraEntity));
					}

					/** Reset Streak **/
					streaks.remove(uuid);
				} else {

					/** Increase Streak **/
					streaks.put(uuid, streaks.get(uuid) + 1);
				}
			} else {

				/** Set Streak in a HashMap **/
				streaks.put(uuid, 1);
			}
		}

		/** Set Last Hit **/
		lastHitTimes.put(uuid, System.currentTimeMillis());
	}

	/**
	 * @param settings
	 * @param plugin
	 */
	public EntityKillauraCheck(CheckSettings2 settings, PelriNex plugin) {

		/** Settings **/
		this.settings = settings;

		/** Prepare Hashmaps **/
		this.streaks = new HashMap<>();
		this.hitCounts = new HashMap<>();
		this.standDistances = new HashMap<>();
		this.lastHitTimes = new HashMap<>();
		this.armorStands = new HashMap<>();

		/** Is the check enabled? **/
		if (Settings.isEnabled(CheatType.KillauraEntity.name())) {

			/** Ticker **/
			plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new ArmorStandUpdateTask(this), 2L, 2L);

			/** Register Events **/
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
		}
	}

	/**
	 * Punish a player
	 **/
	public void punish(Player player, long time) {

		/** Reason **/
		String reason = MessageText.decode("");

		/** Run Task **/
		Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, reason, time, player));
	}

	/**
	 * @return the armorStands
	 */
	public static HashMap<UUID, EntityArmorStand> getArmorStands(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.armorStands;
	}

	/**
	 * @return the streaks
	 */
	public static HashMap<UUID, Integer> getStreaks(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.streaks;
	}

	/**
	 * @return the hitCounts
	 */
	public static HashMap<UUID, Integer> getHitCounts(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.hitCounts;
	}

	/**
	 * @return the lastHitTimes
	 */
	public static HashMap<UUID, Long> getLastHitTimes(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.lastHitTimes;
	}

	/**
	 * @return the standDistances
	 */
	public static HashMap<UUID, Double> getStandDistances(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.standDistances;
	}

	/**
	 * @return the settings
	 */
	public static CheckSettings2 getSettings(EntityKillauraCheck entityKillauraCheck) {
		return entityKillauraCheck.settings;
	}
}
