/*
 * Watches whether a player actually rises after receiving upward velocity. A qualifying velocity
 * event marks the player as awaiting, but only if the player is alive, not invulnerable or exempt,
 * has non-negative ping and is at least 600 into the respawn timer. Each later movement that is
 * not downward then appends its vertical change to a per-player window, whose length depends on
 * ping. When the window is full, a near-zero total raises a per-player count, and repeated hits
 * flag through the shared knockback check, while a real rise lowers the count.
 */
package xyz.PelriNex;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FlyCheck2
extends CheatCheck
implements EventHandler2 {
    /**
     * UUIDs whose following movements are being sampled; an entry is removed once its window has
     * been evaluated.
     */
    private Set awaitingVelocity = new HashSet();
    public static boolean enabled;
    public final AntiKnockBackCheck check;
    /**
     * Vertical deltas per UUID in arrival order, cleared after each evaluated window.
     */
    private Multimap distances = ArrayListMultimap.create();
    /**
     * Suspicion count per UUID; it only changes when a window completes.
     */
    private Map counts = new HashMap();

    private FlyCheck2(AntiKnockBackCheck check) {
        this.check = check;
    }

    public FlyCheck2(AntiKnockBackCheck check, Toggles2 toggles2) {
        this(check);
    }

    /**
     * Rounds half the latency plus half the jitter into 50 ms ticks; with ping 150 and jitter 50,
     * (75 + 25) / 50 gives 2.
     */
    private int computeLatencyTicks(int latencyMillis, long jitterMillis) {
        int n = (int)Math.round(((double)latencyMillis / 2.0 + (double)jitterMillis / 2.0) / 50.0);
        // never allow less than one tick
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent cancellableEvent, PlayerData pd) {
        // Any exception is printed here instead of reaching the caller.
        try {
            this.checkPlayer(cancellableEvent, pd);
        }
        catch (Exception exception) {
            System.out.print(StringDecryptor.decode("", -1813885193));
            System.out.print(StringDecryptor.decode("", 728299043));
            exception.printStackTrace();
        }
    }

    public void checkPlayer(CancellableEvent cancellableEvent, PlayerData pd) {
        if (cancellableEvent instanceof VelocityListener) {
            VelocityListener velocityEvent = (VelocityListener)cancellableEvent;
            Player player = pd.getPlayer();
            UUID uuid = player.getUniqueId();
            if (velocityEvent.getVelocity().getY() < 0.02) {
                return;
            }
            if (player.getHealth() <= 0.0) {
                return;
            }
            // An already armed player is not re-armed, so the open window keeps its original
            // start.
            if (this.awaitingVelocity.contains(uuid)) {
                return;
            }
            if (pd.getStatus().isInvulnerable()) {
                return;
            }
            if (BlockUtil.isExempt(player)) {
                return;
            }
            if (pd.getTimers().getRespawnTimer().getElapsed() < 600L) {
                return;
            }
            if (pd.getPing() < 0) {
                return;
            }
            this.awaitingVelocity.add(uuid);
            return;
        }
        if (!(cancellableEvent instanceof MovementEvent)) {
            return;
        }
        MovementEvent movementEvent = (MovementEvent)cancellableEvent;
        // only standing still or moving up (not falling) is inspected
        boolean bl = movementEvent.getPreviousLocation().distance(movementEvent.getLocation2()) == 0.0 || !(movementEvent.getPreviousLocation().getY() > movementEvent.getLocation2().getY());
        if (bl) {
            int n;
            Player player = pd.getPlayer();
            UUID uuid = player.getUniqueId();
            if (!this.awaitingVelocity.contains(uuid)) {
                return;
            }
            int ping = pd.getPing();
            // The jitter passed to the tick conversion is fixed at 50 ms.
            long millis = 50L;
            n = (Integer)this.counts.getOrDefault(uuid, 0);
            int latencyAllowanceTicks = this.computeLatencyTicks(ping, millis);
            // Sets the window length in samples; for ping 150 the allowance is 2 ticks, so the
            // window holds 5 + 4 = 9 samples.
            int freeFallTicks = 5 + 2 * latencyAllowanceTicks;
            double deltaTotal = movementEvent.getLocation2().getY() - movementEvent.getPreviousLocation().getY();
            this.distances.put(uuid, deltaTotal);
            Collection collection = this.distances.get(uuid);
            // The list grows by one per event, so it is evaluated when it holds exactly
            // freeFallTicks samples.
            if (collection.size() == freeFallTicks) {
                double totalDistance = 0.0;
                collection = this.distances.get(uuid);
                Iterator iterator2 = collection.iterator();
                while (iterator2.hasNext()) {
                    double distance = (Double)iterator2.next();
                    totalDistance += distance;
                }
                this.distances.removeAll(uuid);
                this.awaitingVelocity.remove(uuid);
                // A total rise under 0.01 over the whole window counts as not having risen despite
                // the velocity.
                if (totalDistance < 0.01) {
                    ++n;
                    // The count must exceed 3, so only the fourth suspicious window and later ones
                    // flag.
                    if (n > 3) {
                        this.check.flag(this.check.getType(), player, uuid, 4L, StringDecryptor.decode("", 905540369), StringDecryptor.decode("", -998804688), movementEvent, new CheckFlag[]{CheckFlag.FLYING}, pd);
                    }
                } else {
                    // A window with real rise lowers the count by one, stopping at zero.
                    n = n > 0 ? n - 1 : 0;
                }
            }
            this.counts.put(uuid, n);
        }
    }
}
