package xyz.PelriNex;

import org.bukkit.event.Event;

/**
 * handleEvent accepts only LocationChangeEvent. Any other event returns at once, and a matching
 * one is cast with no further action.
 */
public class LocationChangeListener extends AbstractEventListener {

	public static boolean tamperGuard;
	public final AutoClickCheck parentPlugin;

	private LocationChangeListener(AutoClickCheck parentPlugin) {
		this.parentPlugin = parentPlugin;
	}

	@Override
	public void handleEvent(Event event, PlayerData data) {
		if (!(event instanceof LocationChangeEvent)) {
			return;
		}

		LocationChangeEvent changeEvent = (LocationChangeEvent) event;
	}

}
