/*
 * Same check signature as EventCheck, plus a constant ENABLED that is false.
 */
package xyz.PelriNex;

public interface EventHook {
	public static final boolean ENABLED = false;
	public void check(CancellableEvent cancellableEvent, PlayerData playerData);
}
