/*
 * Buffers per-player actions and chat messages so they can be applied later in a batch. Each
 * setter stores one pending argument per kind, and each apply method passes that argument with the
 * player to the handler from MaterialGroups and then clears it, so a stored value is applied at
 * most once. flushEntry turns the pending key/flag pair into a visibility call and queues the key
 * for applyByte and sometimes applyCatch, so it must run before those to have effect this round.
 */
package xyz.PelriNex;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

public class PlayerState {
	/**
	 * A key paired with a boxed flag; setPendingEntry replaces it whole, so only the last call
	 * before flushEntry counts.
	 */
	private Map.Entry pendingEntry;
	private Object byteArg;
	private Object catchArg;
	private Object enumArg;
	private Object newArg;
	private Object trueArg;
	private Object shortArg;
	private PlayerData userData;
	private Location savedLocation;
	/**
	 * A HashSet, so identical text queued twice is sent once and the send order is not kept.
	 */
	private Set messages;
	private boolean flushed;

	public PlayerState(PlayerData data) {
		this.userData = data;
		this.savedLocation = null;
		this.messages = new HashSet();
		this.flushed = false;
		this.pendingEntry = null;
		this.byteArg = null;
		this.catchArg = null;
		this.enumArg = null;
		this.newArg = null;
		this.trueArg = null;
		this.shortArg = null;
	}

	public void setPendingEntry(Object value, boolean flag) {
		this.pendingEntry = new AbstractMap.SimpleEntry(value, Boolean.valueOf(flag));
	}

	public void setByteArg(Object value) {
		this.byteArg = value;
	}

	public void setCatchArg(Object value) {
		this.catchArg = value;
	}

	public void setEnumArg(Object value) {
		this.enumArg = value;
	}

	public void setNewArg(Object value) {
		this.newArg = value;
	}

	public void setTrueArg(Object value) {
		this.trueArg = value;
	}

	public void setShortArg(Object value) {
		this.shortArg = value;
	}

	public void setLocation(Location location) {
		this.savedLocation = location;
	}

	public void addMessage(String message) {
		if (!this.flushed) {
			this.messages.add(message);
		}
	}

	public void flushEntry() {
		if (this.pendingEntry == null) {
			return;
		}
		// An entry with a null key is left in place rather than cleared.
		if (this.pendingEntry.getKey() == null) {
			return;
		}

		Object key = this.pendingEntry.getKey();
		MaterialGroups.getHandler().setInvisible(key, (Boolean) this.pendingEntry.getValue());
		// A true flag queues the key only for applyByte; a false flag queues it for applyCatch as
		// well.
		this.setByteArg(key);
		if (!(Boolean) this.pendingEntry.getValue()) {
			this.setCatchArg(key);
		}

		// Cleared so a second flushEntry without a new setPendingEntry does nothing.
		this.pendingEntry = null;
	}

	public void applyByte() {
		if (this.byteArg != null) {
			MaterialGroups.getHandler().onByte(this.userData.getPlayer(), this.byteArg);
			// Cleared after the call so repeated apply calls do not pass the same value twice; the
			// other apply methods follow the same pattern.
			this.byteArg = null;
			return;
		}

	}

	public void applyCatch() {
		if (this.catchArg != null) {
			MaterialGroups.getHandler().onCatch(this.userData.getPlayer(), this.catchArg);
			this.catchArg = null;
			return;
		}

	}

	public void applyEnum() {
		if (this.enumArg != null) {
			MaterialGroups.getHandler().onEnumAction(this.userData.getPlayer(), this.enumArg);
			this.enumArg = null;
			return;
		}

	}

	public void applyNew() {
		if (this.newArg != null) {
			MaterialGroups.getHandler().onNew(this.userData.getPlayer(), this.newArg);
			this.newArg = null;
			return;
		}

	}

	public void applyTrue() {
		if (this.trueArg != null) {
			MaterialGroups.getHandler().onRecord(this.userData.getPlayer(), this.trueArg);
			this.trueArg = null;
			return;
		}

	}

	public void applyShort() {
		if (this.shortArg != null) {
			MaterialGroups.getHandler().onShort(this.userData.getPlayer(), this.shortArg);
			this.shortArg = null;
			return;
		}

	}

	public void sendMessages() {
		if (!this.messages.isEmpty()) {
			// new messages are ignored while the queue is being sent
			this.flushed = true;
			Iterator iterator = this.messages.iterator();

			while (iterator.hasNext()) {
				String message = (String) iterator.next();
				this.userData.getPlayer().sendMessage(message);
			}

			this.messages.clear();
		}

		// Reset even when nothing was queued, so addMessage accepts text again after every call.
		this.flushed = false;
	}

	public void teleportBack() {
		Location location = this.savedLocation;
		if (location != null) {
			// Cloned so setting yaw and pitch leaves the saved location unchanged; the player
			// keeps their current facing and only the position is restored.
			location = this.savedLocation.clone();
			location.setYaw(this.userData.getPlayer().getLocation().getYaw());
			location.setPitch(this.userData.getPlayer().getLocation().getPitch());
			this.userData.getPlayer().teleport(location);
			// Records a sync time 450 ms in the past rather than now.
			this.userData.getTimers().setLastSync(new Stopwatch(System.currentTimeMillis() - 450L));
			// Cleared so one setLocation leads to at most one teleport.
			this.savedLocation = null;
			return;
		}

	}
}
