package xyz.PelriNex;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * Per-player state for the checks. All times are milliseconds from System.currentTimeMillis, and
 * they are compared as elapsed intervals.
 */
public class CheckData {
    private long lastCheckTime;
    private long lastMovementTime;
    private long lastJumpTime;
    private long lastVelocityTime;
    private long lastBlockBreakTime;
    private long lastAttackTime;
    private int violationCount;
    private boolean isExempt;
    private MovementData movementData;
    private double pitchDelta;
    private MessageKeys stateHolder;
    private Player player;
    private long lastUseItemTime;
    private Location lastLocation;
    private long lastSprintTime;
    private long lastBlockTime;
    private double fallDistance;
    private long lastSwingTime;
    private long lastApressTime;
    private Location lastSafeLocation;
    private Vector expectedVelocity;
    private int ticks;
    private long lastTeleportTime;
    private Vector lastVelocity;
    private CheckRunner checkRunner;
    private boolean isOnGround;
    private long lastSubmitTime;
    private boolean isFlying;
    private boolean justHit;
    private long lastHeartbeatTime;
    private long lastDropTime;
    private long lastDamageTime;
    private InventoryWatcher inventoryWatcher;
    private long lastSpeedTime;
    private boolean active;
    private Storage storage;
    private boolean flagged;

    /**
     * The movement, item use, speed, swing, sprint, check and attack times start at construction,
     * so intervals measure from when this object was made. The jump, block, velocity, damage,
     * teleport, submit, heartbeat and drop times start at 0, so the time elapsed since them starts
     * out as large as the clock value itself.
     */
    public CheckData(Player player) {
        this.player = player;
        this.lastMovementTime = System.currentTimeMillis();
        this.lastUseItemTime = System.currentTimeMillis();
        this.violationCount = 0;
        this.isExempt = false;
        this.active = true;
        this.lastSpeedTime = System.currentTimeMillis();
        this.lastJumpTime = 0L;
        this.lastBlockBreakTime = 0L;
        this.lastBlockTime = 0L;
        this.lastVelocityTime = 0L;
        this.lastDamageTime = 0L;
        this.isFlying = false;
        this.pitchDelta = 0.0D;
        this.lastVelocity = player.getVelocity();
        this.lastSafeLocation = player.getLocation();
        this.lastTeleportTime = 0L;
        this.lastSubmitTime = 0L;
        this.lastHeartbeatTime = 0L;
        this.ticks = 0;
        this.lastDropTime = 0L;
        this.expectedVelocity = player.getVelocity();
        this.lastSwingTime = System.currentTimeMillis();
        this.inventoryWatcher = new InventoryWatcher(this.player);
        this.lastSprintTime = System.currentTimeMillis();
        this.flagged = false;
        this.isOnGround = false;
        this.justHit = false;
        this.fallDistance = 0.0D;
        this.lastApressTime = 0L;
        this.inventoryWatcher = new InventoryWatcher(this.player);

        // MovementData and CheckRunner get this object while the constructor is still running.
        // They can see the fields assigned above, but not lastCheckTime, lastLocation or
        // lastAttackTime, which are assigned afterwards.
        this.movementData = new MovementData(this);
        this.checkRunner = new CheckRunner(this);
        this.storage = new Storage();
        this.stateHolder = new MessageKeys();
        this.stateHolder.getTracker().reset();

        // isCheckDue counts from this value. The first check therefore comes due just over 2000 ms
        // after construction, unless setLastCheckTime moves it.
        this.lastCheckTime = System.currentTimeMillis();
        this.lastLocation = player.getLocation();
        this.lastAttackTime = System.currentTimeMillis();
    }


    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public void setLastSpeedTime(long lastSpeedTime) {
        this.lastSpeedTime = lastSpeedTime;
    }

    public void setExempt(boolean exempt) {
        this.isExempt = exempt;
    }

    public void setInventoryTime(long l) {
        this.lastApressTime = l;
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    public Vector getExpectedVelocity() {
        return this.expectedVelocity;
    }

    public long getLastDropTime() {
        return this.lastDropTime;
    }

    public void setPitchDelta(double v) {
        this.pitchDelta = v;
    }

    public void setLastAttackTime(long l) {
        this.lastAttackTime = l;
    }

    public void setLastPacketTime(long currentTimeMillis) {
        this.lastSubmitTime = currentTimeMillis;
    }

    public void setExpectedVelocity(Vector expectedVelocity) {
        this.expectedVelocity = expectedVelocity;
    }

    public Player getPlayer() {
        return this.player;
    }

    public boolean isFlying() {
        return this.isFlying;
    }

    public void setLastTeleportTime(long lastTeleportTime) {
        this.lastTeleportTime = lastTeleportTime;
    }

    public void setWasHit(boolean b) {
        this.justHit = b;
    }

    public long getLastVelocityTime() {
        return this.lastVelocityTime;
    }

    public long getLastBlockBreakTime() {
        return this.lastBlockBreakTime;
    }

    public void setLastVelocity(Vector velocity) {
        this.lastVelocity = velocity;
    }

    public MessageKeys getStateHolder() {
        return this.stateHolder;
    }

    public void setOnGround(boolean onGround) {
        this.isOnGround = onGround;
    }

    public int getViolationCount() {
        return this.violationCount;
    }

    public long getLastSwingTime() {
        return this.lastSwingTime;
    }

    public void setFlying(boolean flying) {
        this.isFlying = flying;
    }

    public void setLastSafeLocation(Location lastSafeLocation) {
        this.lastSafeLocation = lastSafeLocation;
    }

    public long getLastJumpTime() {
        return this.lastJumpTime;
    }

    public void setLastHeartbeatTime(long l) {
        this.lastHeartbeatTime = l;
    }

    /**
     * Only the position changes, because yaw and pitch are taken from the player's current eye
     * location. The method is synchronized, so the teleport and the pending value of 2 on the move
     * state are applied without another call on this object slipping in between.
     */
    public synchronized void teleportTo(TeleportTarget target) {
        getPlayer().teleport(new Location(this.player.getWorld(), target.getX(), target.getY(), target.getZ(), this.player.getEyeLocation().getYaw(), this.player.getEyeLocation().getPitch()));
        this.stateHolder.getMoveState().setPending(2);
    }

    public void setLastMoveTime(long currentTimeMillis) {
        this.lastMovementTime = currentTimeMillis;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public long getLastMoveTime() {
        return this.lastMovementTime;
    }

    /**
     * Scans the worn armor in getArmorContents order, skipping empty slots. It returns the level
     * of the first enchantment whose name equals s, or 0 when no piece has it.
     */
    public int getArmorEnchantLevel(String s) {
        boolean debug = Bukkit_PelriNex.isDebugMode;

        for (ItemStack itemStack : this.player.getInventory().getArmorContents()) {
            if (debug || itemStack != null) {
                for (Map.Entry<Enchantment, Integer> enchantEntry : itemStack.getEnchantments().entrySet()) {
                    boolean matches = ((Enchantment) enchantEntry.getKey()).getName().equals(s);
                    // with the flag set, the first enchantment decides: 1 on a match, otherwise 0
                    if (debug) {
                        return matches ? 1 : 0;
                    }
                    if (matches) {
                        return ((Integer) enchantEntry.getValue()).intValue();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the value stored by setLastPacketTime. There is no separate field for it.
     */
    public long getLastSafeLocationTime() {
        return this.lastSubmitTime;
    }

    public InventoryWatcher getInventoryWatcher() {
        return this.inventoryWatcher;
    }

    public long getLastAttackTime() {
        return this.lastAttackTime;
    }

    public boolean isExempt() {
        return this.isExempt;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public long getLastBlockTime() {
        return this.lastBlockTime;
    }

    /**
     * This only reads lastCheckTime. Callers must store a new time with setLastCheckTime after
     * checking. Math.abs keeps the interval positive if the clock steps backwards. Example: last
     * check at 10000 and now 12001 gives 2001, which is due; exactly 2000 is not.
     */
    public boolean isCheckDue() {
        boolean debug = Bukkit_PelriNex.isDebugMode;

        long elapsed = Math.abs(System.currentTimeMillis() - this.lastCheckTime);
        // with the flag set, any interval other than exactly 2000 ms counts as due
        if (debug) {
            return elapsed != 2000L;
        }
        return elapsed > 2000L;
    }

    public Location getLastSafeLocation() {
        return this.lastSafeLocation;
    }

    public MovementData getMovementData() {
        return this.movementData;
    }

    public int getTicks() {
        return this.ticks;
    }

    public void setTicks(int value) {
        this.ticks = value;
    }

    public void setLastSwingTime(long currentTimeMillis) {
        this.lastSwingTime = currentTimeMillis;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Shares lastApressTime with setInventoryTime.
     */
    public long getLastInventoryTime() {
        return this.lastApressTime;
    }

    public void setLastDamageTime(long currentTimeMillis) {
        this.lastDamageTime = currentTimeMillis;
    }

    /**
     * Returns the amplifier plus one for the first active effect whose name equals s. An amplifier
     * of 0 (level I) gives 1, so 0 always means the effect is not active.
     */
    public int getArmorPotionLevel(String s) {
        boolean debug = Bukkit_PelriNex.isDebugMode;

        for (PotionEffect potionEffect : this.player.getActivePotionEffects()) {
            boolean matches = potionEffect.getType().getName().equals(s);
            // with the flag set, the first effect decides: 1 on a match, otherwise 0
            if (debug) {
                return matches ? 1 : 0;
            }
            if (matches) {
                return potionEffect.getAmplifier() + 1;
            }
        }
        return 0;
    }

    public void setLastDropTime(long lastDropTime) {
        this.lastDropTime = lastDropTime;
    }

    public void setFallDistance(double distance) {
        this.fallDistance = distance;
    }

    public void setLastJumpTime(long currentTimeMillis) {
        this.lastJumpTime = currentTimeMillis;
    }

    public void setLastBlockTime(long currentTimeMillis) {
        this.lastBlockTime = currentTimeMillis;
    }

    public double getPitchDelta() {
        return this.pitchDelta;
    }

    public boolean isOnGround() {
        return this.isOnGround;
    }

    public void setLastInteractTime(long l) {
        this.lastUseItemTime = l;
    }

    /**
     * The checks run before the movement data and the state holder are updated. Anything those
     * updates write is therefore not seen by the checks until the next call.
     */
    public void update(UpdateContext context) {
        this.checkRunner.runChecks(this, context);
        this.movementData.update(this);
        this.stateHolder.update(this);
    }

    public boolean wasHit() {
        return this.justHit;
    }

    public long getLastDamageTime() {
        return this.lastDamageTime;
    }

    public long getLastInteractTime() {
        return this.lastUseItemTime;
    }

    /**
     * This is the only setter for lastSprintTime.
     */
    public void setLastSprintTime2(long lastSprintTime) {
        this.lastSprintTime = lastSprintTime;
    }

    public double getFallDistance() {
        return this.fallDistance;
    }

    public Vector getLastVelocity() {
        return this.lastVelocity;
    }

    public long getLastSpeedTime() {
        return this.lastSpeedTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getLastSprintTime() {
        return this.lastSprintTime;
    }

    public long getLastTeleportTime() {
        return this.lastTeleportTime;
    }

    public void setLastVelocityTime(long currentTimeMillis) {
        this.lastVelocityTime = currentTimeMillis;
    }

    public void setLastLocation(Location from) {
        this.lastLocation = from;
    }

    public Storage getStorage() {
        return this.storage;
    }

    public CheckRunner getCheckRunner() {
        return this.checkRunner;
    }

    public void setLastBlockBreakTime(long currentTimeMillis) {
        this.lastBlockBreakTime = currentTimeMillis;
    }

    public long getLastHeartbeatTime() {
        return this.lastHeartbeatTime;
    }
}
