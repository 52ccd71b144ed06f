/*
 * Flags upward moves whose lengths vary too little. For each player, distances above 0.25 from
 * ascending moves are collected per UUID. Once more than 16 distinct values exist, their
 * population variance is compared with a configured limit. A result below the limit reports a
 * violation of weight 3 through the owning IrregularMovementCheck, and the collection is cleared
 * in either case. handle() accepts only MovementEvent and prints a stack trace for any exception
 * from the analysis.
 */
package xyz.PelriNex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class MovementCheck4 extends CheatCheck implements CheckListener {
    /**
     * Maps a player UUID to a Double[] of distinct recorded distances; an entry carries over
     * between events until a sample is evaluated.
     */
    private Map distances;
    public final IrregularMovementCheck context;
    public static boolean bypass;

    private MovementCheck4(IrregularMovementCheck check) {
        this.distances = new HashMap();
        this.context = check;
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent)) {
            return;
        }
        MovementEvent movement = (MovementEvent) event;
        try {
            this.checkMovement(movement, data);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", 1414736303));
            System.out.print(StringDecryptor.decode("", 1369362648));
            e.printStackTrace();
        }
    }

    private void checkMovement(MovementEvent event, PlayerData data) {
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        Location from = event.getPreviousLocation();
        Location to = event.getLocation2();
        double distance = BlockUtil.distance(from, to);
        if (data.getStatus().isFlying()) {
            return;
        }
        if (data.getStatus().isSwimming()) {
            return;
        }
        if (data.getStatus().isGliding()) {
            return;
        }
        // only checked once more than 600 ms have passed on the move timer
        if (data.getTimers().getMoveTimer().getElapsed() <= 600L) {
            return;
        }
        // only upward movement is checked
        if (!(to.getY() > from.getY())) {
            return;
        }
        if (distance > 0.25) {
            // Rebuilding a HashSet from the stored array drops duplicates, so a repeated exact
            // distance does not count toward the 16-value threshold; the array is written back
            // before the size test.
            Set values = new HashSet(Arrays.asList((Double[]) this.distances.getOrDefault(uuid, new Double[0])));
            values.add(distance);
            this.distances.put(uuid, values.toArray(new Double[0]));
            if (values.size() <= 16) {
                return;
            }
            double mean = 0.0;
            Iterator meanIterator = values.iterator();
            while (meanIterator.hasNext()) {
                mean += (Double) meanIterator.next();
            }
            // Example: values 0.3 and 0.5 give mean 0.4 and variance (0.01 + 0.01) / 2 = 0.01;
            // dividing by the count, not count minus one, makes this the population variance.
            mean /= (double) values.size();
            double variance = 0.0;
            Iterator varianceIterator = values.iterator();
            while (varianceIterator.hasNext()) {
                double value = (Double) varianceIterator.next();
                variance += (value - mean) * (value - mean);
            }
            variance /= (double) values.size();
            double limit = PelriNex.getInstance().getSettings().getDouble(StringDecryptor.decode("", -1179554071));
            // too little spread between the recorded distances is flagged
            if (variance < limit) {
                CheatType type = this.context.getType();
                String info = new StringBuilder().append(StringDecryptor.decode("", 1913388073)).append(variance).toString();
                String detail = StringDecryptor.decode("", -973635856);
                this.context.handleViolation(type, player, uuid, 3L, info, detail, event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
            }
            // The entry is removed whether or not a violation was raised, so the next evaluation
            // needs 17 fresh distinct distances.
            this.distances.remove(uuid);
        }
    }

    @Override
    public void reset() {
    }

    public MovementCheck4(IrregularMovementCheck check, GuardFlagsD settings) {
        this(check);
    }
}
