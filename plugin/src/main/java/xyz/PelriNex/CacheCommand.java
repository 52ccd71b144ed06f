/*
 * Handles a command that, for a sender holding the required permission, looks up the online player
 * named in the second argument and prints that player's stored violation value from each
 * registered cheat detector. A missing argument, or a player who is unknown or offline, produces
 * the configured not-found message instead. Its placeholder is replaced by an empty string or by
 * the given name.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CacheCommand extends CommandBase {
	public static boolean maintenanceMode;

	@Override
	public String getName2() {
		return StringDecryptor.decode("", -475227887);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		int stage = CheatCheck.state;
		if (sender.hasPermission(StringDecryptor.decode("", -1017832954))) {
			// no player name given: the player-not-found reply, with an empty name
			if (args.length < 2) {
				sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringDecryptor.decode("", 1120104754)).replace(StringDecryptor.decode("", 31467768), ""));
				return;
			}
			// The index evaluates to 1, so args[1] is the player name; the length check above
			// guarantees it exists.
			Object target = Bukkit.getPlayer(args[(int) ((long) -1051223417 ^ (long) -1051223418)]);
			Object player = target;

			reply:
			{
				missing:
				{
					try {
						if (stage == 0) {
							if (CacheCommand.maintenanceMode) {
								throw null;
							}

							if (target == null) {
								break missing;
							}

							if (CacheCommand.maintenanceMode) {
								throw null;
							}

							target = player;
						}
					} catch (RuntimeException runtimeException) {
						throw runtimeException;
					}

					try {
						if (stage != 0) {
							break reply;
						}

						if (!((Player) target).isOnline()) {
							break missing;
						}
					} catch (RuntimeException runtimeException) {
						throw runtimeException;
					}

					if (CacheCommand.maintenanceMode) {
						throw null;
					}

					// Print the stored violation count of every detector that knows this player
					Iterator iterator = ComponentRegistry.getRegistry().entrySet().iterator();

					// Each registry value is cast to CheatDetector, and detectors with no entry
					// for this player's UUID are skipped. When stage is zero the loop ends only by
					// returning once the iterator runs out, so a found player never gets the
					// not-found reply.
					while (true) {
						boolean found = iterator.hasNext();
						CheatDetector detector;
						do {
							if (!found) {
								return;
							}

							detector = (CheatDetector) ((Map.Entry) iterator.next()).getValue();
							found = detector.violations.containsKey(((Player) player).getUniqueId());
						} while (stage != 0 || stage != 0);

						if (found) {
							sender.sendMessage(detector.violations.get(((Player) player).getUniqueId()).toString());
							if (stage != 0) {
								break;
							}
						}
					}
				}

				// Reached when the player is null or offline: the not-found reply goes back to the
				// sender, naming args[1] (index again evaluates to 1).
				target = sender;
			}

			((CommandSender) target).sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringDecryptor.decode("", 1120104754)).replace(StringDecryptor.decode("", 31467768), args[(int) ((long) -1124292116 ^ (long) -1124292115)]));
		}
	}
}
