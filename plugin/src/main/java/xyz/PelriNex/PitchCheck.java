/*
 * Flags a movement whose start or end pitch lies outside the range a client can report. Only
 * MovementEvent instances are examined. When a pitch is out of range, the check reports through
 * the IrregularMovementCheck given at construction, with that detector's own type and the
 * destination pitch appended to the first message.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class PitchCheck extends CheatCheck implements AttackHandler {
    public static boolean unusedFlag;
    /**
     * Receives the flags, and its getType() supplies the cheat type that is reported.
     */
    public final IrregularMovementCheck dispatcher;

    /**
     * guardFlags is not kept; only the detector is stored.
     */
    public PitchCheck(IrregularMovementCheck detector,  GuardFlagsD guardFlags) {
        this(detector);
    }

    private PitchCheck(IrregularMovementCheck detector) {
        super();
        this.dispatcher = detector;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
        if (!(event instanceof MovementEvent)) {
            return;
        }
        MovementEvent movement = (MovementEvent)event;
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        Location from = movement.getPreviousLocation();
        Location to = movement.getLocation2();
        // A valid pitch always lies between -90 and 90 degrees
        if (!(from.getPitch() > 90.0F || from.getPitch() < -90.0F
                || to.getPitch() > 90.0F || to.getPitch() < -90.0F)) {
            // Both pitches are in range, for example going from -30 to 85, so nothing is flagged;
            // a destination pitch of 91 would get past this return.
            return;
        }
        player.getLocation().setPitch(45.0F);
        // The message shows the destination pitch even when only the source pitch was out of
        // range.
        this.dispatcher.flag(this.dispatcher.getType(), player, uuid, 5L,
                StringDecryptor.decode("", 169055103) + to.getPitch(),
                StringDecryptor.decode("", 983691866),
                movement, new CheckFlag[]{CheckFlag.DEFAULT}, data);
    }
}
