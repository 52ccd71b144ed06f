/*
 * Holds the absolute per-axis distances between two locations, computed once in the constructor,
 * together with the HitCheck reference the caller passed in.
 */
package xyz.PelriNex;

import org.bukkit.Location;

public class LocationDelta {
	private double dx;
	private double dz;
	private double dy;
	private double toY, fromY;
	public final HitCheck hitCheck;

	public double getDx() {
		return dx;
	}

	public double getDz() {
		return dz;
	}

	public double getDy() {
		return dy;
	}

	public LocationDelta(HitCheck hitCheck, Location from, Location to) {
		this.hitCheck = hitCheck;
		toY = to.getY();
		fromY = from.getY();
		// Absolute values drop direction, so a move from x 5 to 2 and one from 2 to 5 both give dx
		// 3.
		dx = Math.abs(to.getX() - from.getX());
		dz = Math.abs(to.getZ() - from.getZ());
		dy = Math.abs(toY - fromY);
	}
}
