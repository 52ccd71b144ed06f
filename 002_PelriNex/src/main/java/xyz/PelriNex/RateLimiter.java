/*
 * Keeps two counters for one Check. Hits is a violation level that resets after a 20-second gap
 * between hits. Count restarts once a given interval has passed since the previous call. All
 * elapsed times are measured through the CheckData's state holder.
 */
package xyz.PelriNex;

public class RateLimiter {
	
	private Check owner;
	private int hits;
	private long lastHitTime;
	
	private int count;
	private long lastCheckedAt;
	
	public int getVL() {
	return this.hits;
	}
	
	public RateLimiter(Check owner) {
	this.owner = owner;
	this.hits = 0;
	this.lastHitTime = 0;
	this.count = 0;
	this.lastCheckedAt = 0;
	}
	
	public void registerHit(CheckData checkData) {
		// For example, two hits 25000 ms apart reset the level, so it becomes 1 instead of 2.
		if(checkData.getStateHolder().elapsedBetween(this.lastHitTime, System.currentTimeMillis()) >= 20000) {
		this.hits = 0;
		}
		this.lastHitTime = System.currentTimeMillis();
		this.hits++;	
	}
	
	// Counts calls made within the interval; the count restarts once the interval has passed
	public int compareElapsed(CheckData checkData, long elapsed) {
		long since = checkData.getStateHolder().elapsedBetween(lastCheckedAt, System.currentTimeMillis());
		if(since >= elapsed) {
		resetCount();
		}
		// The timestamp moves on every call, so the interval is measured between consecutive
		// calls. With elapsed set to 1000 and calls every 500 ms, the count never resets.
		lastCheckedAt = System.currentTimeMillis();
	return ++this.count;
	}
	
	public Check getOwner() {
	return this.owner;
	}
	
	public void resetCount() {
	this.count = 0;
	}
	
	public int incrementCount() {
	return ++this.count;
	}
}
