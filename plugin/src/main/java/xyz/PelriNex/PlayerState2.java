/*
 * Holds one player's timing and counter state: sixteen Stopwatch objects, one Counter, five int
 * values and a PlayerData reference. The constructor stamps every stopwatch from the system clock.
 * Callers reach the same live objects either through property-style getters or through role-named
 * aliases such as getSetbackTimer or getJumpTimer. Two pairs of aliases share one object: the
 * setback and resend timers both return lastSync, and getFlightTimer and getCounter both return
 * inventory, so resetting through one name is seen through the other. Setters swap in a new
 * object, so a reference fetched earlier stops following the field. equals and hashCode cover
 * every instance field, so the hash can shift whenever a setter runs.
 */
package xyz.PelriNex;

/**
 * canEqual is public and non-final, and equals asks the other object's canEqual, so a subclass
 * that overrides it can refuse equality with plain instances in both directions.
 */
public class PlayerState2 {

    /**
     * Taken from the constructor without a null check; a null value is handled by equals and
     * hashCode, which treat two nulls as equal and hash null as 43.
     */
    private PlayerData playerData;
    private Stopwatch nextReset;
    private Stopwatch lastHeartbeat;
    private Stopwatch lastPurchase;
    private Stopwatch expiresAt;
    private Stopwatch lastSync;
    private Stopwatch lastRefresh;
    private Stopwatch lastActive;
    private Stopwatch lastEvent;
    private Stopwatch lastSaved;
    private Stopwatch lastTrade;
    private Stopwatch lastBattle;
    private Stopwatch lastReward;
    private Stopwatch joinedAt;
    private Stopwatch createdAt;
    private Stopwatch startedAt;
    /**
     * The one Counter field; getFlightTimer and getCounter both hand back this same object.
     */
    private Counter inventory;
    private Stopwatch lastRespawn;
    /**
     * The five int values start at zero and are compared by value in equals and added directly
     * into hashCode.
     */
    private int version;
    private int streak;
    private int slot;
    private int gems;
    private int rank;
    /**
     * Static, so one value is shared by every instance; it is left out of equals, hashCode and
     * toString.
     */
    public static boolean trapEnabled;

    /**
     * Replaces the object behind getSecondTimer; anyone holding the old stopwatch keeps timing the
     * old one.
     */
    public void setStartedAt(Stopwatch startedAt) {
        this.startedAt = startedAt;
    }

    /**
     * Replaces the single object behind both getSetbackTimer and getResendTimer, so both aliases
     * switch to the new stopwatch together.
     */
    public void setLastSync(Stopwatch lastSync) {
        this.lastSync = lastSync;
    }

    public void setLastRespawn(Stopwatch lastRespawn) {
        this.lastRespawn = lastRespawn;
    }

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public void setLastPurchase(Stopwatch lastPurchase) {
        this.lastPurchase = lastPurchase;
    }

    // field labels are stored encoded and decoded at runtime
    @Override
    public String toString() {
        // Builds the text by reading each value through its getter and placing a decoded label
        // before it, so each stopwatch and the counter appear through their own toString. The
        // final decoded piece follows the version and closes the text. The order here differs from
        // the field declaration order.
        return StringDecoder.decode("", 205635884) + this.getPlayerData()
                + StringDecoder.decode("", -544388595) + this.getLastHeartbeat()
                + StringDecoder.decode("", 1315142120) + this.getLastPurchase()
                + StringDecoder.decode("", 1436472575) + this.getExpiresAt()
                + StringDecoder.decode("", -1516827831) + this.getLastSync()
                + StringDecoder.decode("", 74699710) + this.getLastRespawn()
                + StringDecoder.decode("", -1677952217) + this.getLastEvent()
                + StringDecoder.decode("", -1526635542) + this.getLastSaved()
                + StringDecoder.decode("", -2128136827) + this.getLastRefresh()
                + StringDecoder.decode("", -1060061569) + this.getLastTrade()
                + StringDecoder.decode("", 1327146844) + this.getLastReward()
                + StringDecoder.decode("", -2018757280) + this.getJoinedAt()
                + StringDecoder.decode("", 273882602) + this.getCreatedAt()
                + StringDecoder.decode("", -940179625) + this.getNextReset()
                + StringDecoder.decode("", 1246826516) + this.getLastActive()
                + StringDecoder.decode("", 1418191152) + this.getLastBattle()
                + StringDecoder.decode("", -1307049310) + this.getStartedAt()
                + StringDecoder.decode("", 1526418516) + this.getInventory()
                + StringDecoder.decode("", -1411455735) + this.getSlot()
                + StringDecoder.decode("", 1647871109) + this.getGems()
                + StringDecoder.decode("", 605097133) + this.getStreak()
                + StringDecoder.decode("", -1867747901) + this.getRank()
                + StringDecoder.decode("", -1317713055) + this.getVersion()
                + StringDecoder.decode("", 466230496);
    }

    public int getSlot() {
        return this.slot;
    }

    public void setExpiresAt(Stopwatch expiresAt) {
        this.expiresAt = expiresAt;
    }

    public Stopwatch getJoinedAt() {
        return this.joinedAt;
    }

    public void setJoinedAt(Stopwatch joinedAt) {
        this.joinedAt = joinedAt;
    }

    public Stopwatch getLastPurchase() {
        return this.lastPurchase;
    }

    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
    }

    public Stopwatch getExpiresAt() {
        return this.expiresAt;
    }

    /**
     * Returns the live Counter, not a copy, so changes made through it show up in equals, hashCode
     * and toString.
     */
    public Counter getInventory() {
        return this.inventory;
    }

    /**
     * Swaps the object behind getFlightTimer and getCounter at once; counts kept in the old
     * Counter are not carried over.
     */
    public void setInventory(Counter inventory) {
        this.inventory = inventory;
    }

    public boolean canEqual(final Object other) {
        // Accepts any PlayerState2 or subclass; equals calls it on the other object so a subclass
        // can narrow what it matches.
        return other instanceof PlayerState2;
    }

    public Stopwatch getLastSync() {
        return this.lastSync;
    }

    public Stopwatch getLastRespawn() {
        return this.lastRespawn;
    }

    public Stopwatch getLastBattle() {
        return this.lastBattle;
    }

    public void setCreatedAt(Stopwatch createdAt) {
        this.createdAt = createdAt;
    }

    public void setLastRefresh(Stopwatch lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public Stopwatch getLastRefresh() {
        return this.lastRefresh;
    }

    public int getVersion() {
        return this.version;
    }

    public Stopwatch getLastEvent() {
        return this.lastEvent;
    }

    public void setNextReset(Stopwatch nextReset) {
        this.nextReset = nextReset;
    }

    /**
     * Returns whatever the constructor or setPlayerData stored, which may be null.
     */
    public PlayerData getPlayerData() {
        return this.playerData;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Stopwatch getLastTrade() {
        return this.lastTrade;
    }

    public void setLastTrade(Stopwatch lastTrade) {
        this.lastTrade = lastTrade;
    }

    public Stopwatch getCreatedAt() {
        return this.createdAt;
    }

    public Stopwatch getNextReset() {
        return this.nextReset;
    }

    public Stopwatch getLastActive() {
        return this.lastActive;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setLastEvent(Stopwatch lastEvent) {
        this.lastEvent = lastEvent;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLastActive(Stopwatch lastActive) {
        this.lastActive = lastActive;
    }

    public void setLastReward(Stopwatch lastReward) {
        this.lastReward = lastReward;
    }

    public int getRank() {
        return this.rank;
    }

    public void setLastSaved(Stopwatch lastSaved) {
        this.lastSaved = lastSaved;
    }

    public Stopwatch getLastSaved() {
        return this.lastSaved;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public int getGems() {
        return this.gems;
    }

    public int getStreak() {
        return this.streak;
    }

    public Stopwatch getLastReward() {
        return this.lastReward;
    }

    /**
     * Every stopwatch is built from a fresh clock reading instead of one shared value, so stamps
     * taken in the same call can differ by a millisecond if the clock ticks between lines. The
     * ints are set explicitly even though Java already zeroes them.
     */
    public PlayerState2(PlayerData playerData) {
        this.playerData = playerData;
        // The jump timer (getJumpTimer) is backed by this field, so it is stamped first among the
        // stopwatches.
        this.lastHeartbeat = new Stopwatch(System.currentTimeMillis());
        this.lastPurchase = new Stopwatch(System.currentTimeMillis());
        this.expiresAt = new Stopwatch(System.currentTimeMillis());
        this.lastSync = new Stopwatch(System.currentTimeMillis());
        this.lastRespawn = new Stopwatch(System.currentTimeMillis());
        this.lastEvent = new Stopwatch(System.currentTimeMillis());
        this.lastSaved = new Stopwatch(System.currentTimeMillis());
        this.lastRefresh = new Stopwatch(System.currentTimeMillis());
        this.lastTrade = new Stopwatch(System.currentTimeMillis());
        this.lastReward = new Stopwatch(System.currentTimeMillis());
        this.joinedAt = new Stopwatch(System.currentTimeMillis());
        this.createdAt = new Stopwatch(System.currentTimeMillis());
        this.nextReset = new Stopwatch(System.currentTimeMillis());
        this.lastActive = new Stopwatch(System.currentTimeMillis());
        this.lastBattle = new Stopwatch(System.currentTimeMillis());
        // starts one second in the past
        this.startedAt = new Stopwatch(System.currentTimeMillis() - 1000L);
        // The counter starts from the value 10; getFlightTimer and getCounter both see that
        // starting state until something changes it.
        this.inventory = new Counter(10);
        // 0x0 ^ 0x0 evaluates to 0, so these five lines reset each int to zero.
        this.slot = 0x0 ^ 0x0;
        this.gems = 0x0 ^ 0x0;
        this.rank = 0x0 ^ 0x0;
        this.streak = 0x0 ^ 0x0;
        this.version = 0x0 ^ 0x0;
    }

    public void setLastBattle(Stopwatch lastBattle) {
        this.lastBattle = lastBattle;
    }

    public Stopwatch getStartedAt() {
        return this.startedAt;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, so two states that equals
        // accepts get the same hash.
        final int prime = 59;
        int result = 1;
        final PlayerData playerData = this.getPlayerData();
        // A null field adds 43 after multiplying by 59. With a null playerData the running value
        // becomes 1 * 59 + 43 = 102, and a following null heartbeat makes it 102 * 59 + 43 = 6061.
        result = result * prime + ((playerData == null) ? 43 : playerData.hashCode());
        final Stopwatch lastHeartbeat = this.getLastHeartbeat();
        result = result * prime + ((lastHeartbeat == null) ? 43 : lastHeartbeat.hashCode());
        final Stopwatch lastPurchase = this.getLastPurchase();
        result = result * prime + ((lastPurchase == null) ? 43 : lastPurchase.hashCode());
        final Stopwatch expiresAt = this.getExpiresAt();
        result = result * prime + ((expiresAt == null) ? 43 : expiresAt.hashCode());
        final Stopwatch lastSync = this.getLastSync();
        result = result * prime + ((lastSync == null) ? 43 : lastSync.hashCode());
        final Stopwatch lastRespawn = this.getLastRespawn();
        result = result * prime + ((lastRespawn == null) ? 43 : lastRespawn.hashCode());
        final Stopwatch lastEvent = this.getLastEvent();
        result = result * prime + ((lastEvent == null) ? 43 : lastEvent.hashCode());
        final Stopwatch lastSaved = this.getLastSaved();
        result = result * prime + ((lastSaved == null) ? 43 : lastSaved.hashCode());
        final Stopwatch lastRefresh = this.getLastRefresh();
        result = result * prime + ((lastRefresh == null) ? 43 : lastRefresh.hashCode());
        final Stopwatch lastTrade = this.getLastTrade();
        result = result * prime + ((lastTrade == null) ? 43 : lastTrade.hashCode());
        final Stopwatch lastReward = this.getLastReward();
        result = result * prime + ((lastReward == null) ? 43 : lastReward.hashCode());
        final Stopwatch joinedAt = this.getJoinedAt();
        result = result * prime + ((joinedAt == null) ? 43 : joinedAt.hashCode());
        final Stopwatch createdAt = this.getCreatedAt();
        result = result * prime + ((createdAt == null) ? 43 : createdAt.hashCode());
        final Stopwatch nextReset = this.getNextReset();
        result = result * prime + ((nextReset == null) ? 43 : nextReset.hashCode());
        final Stopwatch lastActive = this.getLastActive();
        result = result * prime + ((lastActive == null) ? 43 : lastActive.hashCode());
        final Stopwatch lastBattle = this.getLastBattle();
        result = result * prime + ((lastBattle == null) ? 43 : lastBattle.hashCode());
        final Stopwatch startedAt = this.getStartedAt();
        result = result * prime + ((startedAt == null) ? 43 : startedAt.hashCode());
        final Counter inventory = this.getInventory();
        // The Counter contributes its own hashCode, so a state's hash follows the counter's
        // contents only as far as Counter.hashCode reflects them.
        result = result * prime + ((inventory == null) ? 43 : inventory.hashCode());
        // Ints go in as raw values: a running value of 10 with gems at 5 becomes 10 * 59 + 5 =
        // 595. Overflow wraps silently as int arithmetic.
        result = result * prime + this.getSlot();
        result = result * prime + this.getGems();
        result = result * prime + this.getStreak();
        result = result * prime + this.getRank();
        result = result * prime + this.getVersion();
        // Because mutable fields feed the hash, changing a timer or value after storing the state
        // in a hash-based set or map can leave it unreachable there.
        return result;
    }

    public Stopwatch getLastHeartbeat() {
        return this.lastHeartbeat;
    }

    public void setLastHeartbeat(Stopwatch lastHeartbeat) {
        this.lastHeartbeat = lastHeartbeat;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            // (0x0 ^ 0x1) != 0x0 is true, so an object always equals itself without checking
            // fields.
            return (0x0 ^ 0x1) != 0x0;
        }
        // instanceof is false for null, so equals(null) returns false here; 0x0 != 0x0 is the
        // constant false used for every mismatch below.
        if (!(other instanceof PlayerState2)) {
            return 0x0 != 0x0;
        }
        final PlayerState2 that = (PlayerState2) other;
        // Asking the other side's canEqual lets a subclass that narrows canEqual reject this
        // comparison even though instanceof passed.
        if (!that.canEqual(this)) {
            return 0x0 != 0x0;
        }
        // Each reference field uses the same null-safe rule: both null counts as a match, one null
        // fails, otherwise the field's own equals decides.
        final PlayerData thisPlayerData = this.getPlayerData();
        final PlayerData thatPlayerData = that.getPlayerData();
        if (thisPlayerData == null) {
            if (thatPlayerData != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisPlayerData.equals(thatPlayerData)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastHeartbeat = this.getLastHeartbeat();
        final Stopwatch thatLastHeartbeat = that.getLastHeartbeat();
        if (thisLastHeartbeat == null) {
            if (thatLastHeartbeat != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastHeartbeat.equals(thatLastHeartbeat)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastPurchase = this.getLastPurchase();
        final Stopwatch thatLastPurchase = that.getLastPurchase();
        if (thisLastPurchase == null) {
            if (thatLastPurchase != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastPurchase.equals(thatLastPurchase)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisExpiresAt = this.getExpiresAt();
        final Stopwatch thatExpiresAt = that.getExpiresAt();
        if (thisExpiresAt == null) {
            if (thatExpiresAt != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisExpiresAt.equals(thatExpiresAt)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastSync = this.getLastSync();
        final Stopwatch thatLastSync = that.getLastSync();
        if (thisLastSync == null) {
            if (thatLastSync != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastSync.equals(thatLastSync)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastRespawn = this.getLastRespawn();
        final Stopwatch thatLastRespawn = that.getLastRespawn();
        if (thisLastRespawn == null) {
            if (thatLastRespawn != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastRespawn.equals(thatLastRespawn)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastEvent = this.getLastEvent();
        final Stopwatch thatLastEvent = that.getLastEvent();
        if (thisLastEvent == null) {
            if (thatLastEvent != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastEvent.equals(thatLastEvent)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastSaved = this.getLastSaved();
        final Stopwatch thatLastSaved = that.getLastSaved();
        if (thisLastSaved == null) {
            if (thatLastSaved != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastSaved.equals(thatLastSaved)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastRefresh = this.getLastRefresh();
        final Stopwatch thatLastRefresh = that.getLastRefresh();
        if (thisLastRefresh == null) {
            if (thatLastRefresh != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastRefresh.equals(thatLastRefresh)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastTrade = this.getLastTrade();
        final Stopwatch thatLastTrade = that.getLastTrade();
        if (thisLastTrade == null) {
            if (thatLastTrade != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastTrade.equals(thatLastTrade)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastReward = this.getLastReward();
        final Stopwatch thatLastReward = that.getLastReward();
        if (thisLastReward == null) {
            if (thatLastReward != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastReward.equals(thatLastReward)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisJoinedAt = this.getJoinedAt();
        final Stopwatch thatJoinedAt = that.getJoinedAt();
        if (thisJoinedAt == null) {
            if (thatJoinedAt != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisJoinedAt.equals(thatJoinedAt)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisCreatedAt = this.getCreatedAt();
        final Stopwatch thatCreatedAt = that.getCreatedAt();
        if (thisCreatedAt == null) {
            if (thatCreatedAt != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisCreatedAt.equals(thatCreatedAt)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisNextReset = this.getNextReset();
        final Stopwatch thatNextReset = that.getNextReset();
        if (thisNextReset == null) {
            if (thatNextReset != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisNextReset.equals(thatNextReset)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastActive = this.getLastActive();
        final Stopwatch thatLastActive = that.getLastActive();
        if (thisLastActive == null) {
            if (thatLastActive != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastActive.equals(thatLastActive)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisLastBattle = this.getLastBattle();
        final Stopwatch thatLastBattle = that.getLastBattle();
        if (thisLastBattle == null) {
            if (thatLastBattle != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisLastBattle.equals(thatLastBattle)) {
            return 0x0 != 0x0;
        }
        final Stopwatch thisStartedAt = this.getStartedAt();
        final Stopwatch thatStartedAt = that.getStartedAt();
        if (thisStartedAt == null) {
            if (thatStartedAt != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisStartedAt.equals(thatStartedAt)) {
            return 0x0 != 0x0;
        }
        final Counter thisInventory = this.getInventory();
        final Counter thatInventory = that.getInventory();
        if (thisInventory == null) {
            if (thatInventory != null) {
                return 0x0 != 0x0;
            }
        } else if (!thisInventory.equals(thatInventory)) {
            return 0x0 != 0x0;
        }
        // The five ints are compared last, by plain value, after every reference field has
        // matched.
        if (this.getSlot() != that.getSlot()) {
            return 0x0 != 0x0;
        }
        if (this.getGems() != that.getGems()) {
            return 0x0 != 0x0;
        }
        if (this.getStreak() != that.getStreak()) {
            return 0x0 != 0x0;
        }
        if (this.getRank() != that.getRank()) {
            return 0x0 != 0x0;
        }
        if (this.getVersion() != that.getVersion()) {
            return 0x0 != 0x0;
        }
        // Reached only when all eighteen reference fields and five ints match, giving true.
        return (0x0 ^ 0x1) != 0x0;
    }

    // The timers under the names their callers use (PlayerData.getTimers()).
    public Stopwatch getJoinTimer() {
        // Returns the joinedAt object itself, so resetting it through this alias also changes what
        // getJoinedAt returns.
        return this.joinedAt;
    }

    /**
     * Same object as getLastRespawn; setLastRespawn replaces what this alias hands out.
     */
    public Stopwatch getRespawnTimer() {
        return this.lastRespawn;
    }

    // Reset when a setback is queued; a setback teleport stamps it again (setLastSync).
    public Stopwatch getSetbackTimer() {
        return this.lastSync;
    }

    /**
     * Returns the very object getSetbackTimer returns, so a reset through either name restarts
     * both.
     */
    public Stopwatch getResendTimer() {
        return this.lastSync;
    }

    public Stopwatch getSendTimer() {
        // Backed by lastRefresh, so setLastRefresh changes what this returns.
        return this.lastRefresh;
    }

    public Stopwatch getFlagTimer() {
        // Backed by lastEvent; a reset here is visible through getLastEvent and in equals.
        return this.lastEvent;
    }

    public Stopwatch getActionTimer() {
        // Backed by lastActive, shared with getLastActive.
        return this.lastActive;
    }

    public Stopwatch getPunishTimer() {
        // Backed by lastReward; setLastReward swaps the object this alias hands out.
        return this.lastReward;
    }

    public Stopwatch getMoveTimer() {
        // Backed by lastSaved, shared with getLastSaved.
        return this.lastSaved;
    }

    public Stopwatch getSecondTimer() {
        // Backed by startedAt, the one stopwatch the constructor stamps 1000 ms earlier than the
        // rest.
        return this.startedAt;
    }

    // Ticks left of recent flight: reset while flying, cleared on landing.
    public Counter getFlightTimer() {
        // Returns the inventory Counter, the same object as getCounter and getInventory.
        return this.inventory;
    }

    public Counter getCounter() {
        // Same Counter as getFlightTimer, so any change made through this name alters the flight
        // timer too.
        return this.inventory;
    }

    // Time since the player's last attack (reset by the attack adapter after the detectors ran).
    public Stopwatch getAttackTimer() {
        // Backed by lastBattle, shared with getLastBattle.
        return this.lastBattle;
    }

    // Time since the player's last turn (reset by MovementTracker.update for a move that carries a look).
    public Stopwatch getTurnTimer() {
        // Backed by lastTrade; setLastTrade replaces what this alias hands out.
        return this.lastTrade;
    }

    // Time since the server last sent the player a velocity (reset by the ENTITY_VELOCITY adapter, PositionPacketListener).
    public Stopwatch getVelocityTimer() {
        // Backed by the nextReset field, so getNextReset and this alias see the same stopwatch.
        return this.nextReset;
    }

    // The 001 copy's string decoder (NpcUtil and MovementWatcher call it): its input handed back unchanged.
    public static String decrypt(String src) {
        // Static and reads no instance state; a null argument comes back as null.
        return src;
    }

    // Time since the player's last jump (read and reset by the fly check, Tracker).
    public Stopwatch getJumpTimer() {
        // Backed by lastHeartbeat, so setLastHeartbeat swaps the object this alias hands out.
        return this.lastHeartbeat;
    }
}
