/*
 * Contract for checks that inspect a CancellableEvent together with the acting player's
 * PlayerData.
 */
package xyz.PelriNex;

public interface EventCheck {
	public static final boolean DEBUG = false;
	public void check(CancellableEvent cancellableEvent, PlayerData playerData);
}
