/*
 * Flags a player whose movement events repeat the exact previous yaw and pitch, remembering the
 * last rotation for each player UUID. handle filters the events, then checkRotation compares the
 * new rotation with the stored one and reports through the owning MorePacketsCheck with weight 2
 * and two check flags. Exceptions thrown during the check are caught and printed rather than
 * passed on.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class RotationCheck extends CheatCheck implements TimerHandler {
    public static boolean disabled;
    /**
     * Last pitch and yaw seen for each player UUID, stored as Float; nothing in this class removes
     * entries, and reset leaves them in place.
     */
    private Map pitchByUuid = new HashMap();
    private Map yawByUuid = new HashMap();
    public final MorePacketsCheck checkHandler;

    private RotationCheck(MorePacketsCheck check) {
        this.checkHandler = check;
    }

    public RotationCheck(MorePacketsCheck check, GuardFlags2 guardFlags) {
        this(check);
    }

    @Override
    public void handle(CancellableEvent event, PlayerData playerData) {
        if (state == 0) {
            if (!(event instanceof MovementEvent)) {
                return;
            }
        }

        MovementEvent movementEvent = (MovementEvent) event;

        try {
            checkRotation(movementEvent, playerData);
        } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", 2108266595));
            System.out.print(StringDecryptor.decode("", 1795706232));
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
    }

    private void checkRotation(MovementEvent movementEvent, PlayerData playerData) {
        Player player = playerData.getPlayer();
        UUID uuid = player.getUniqueId();
        // Only flagged movements are examined or recorded, so other movements leave the stored
        // rotation untouched.
        if (movementEvent.isFlagged()) {
            float yaw = movementEvent.getLocation2().getYaw();
            float pitch = movementEvent.getLocation2().getPitch();
            var playerTrack = playerData.getTrack();
            if (state == 0) {
                // Flags a movement whose rotation is exactly the same as the previous one
                boolean rotationUnchanged = false;
                if (!playerTrack.isElytra()) {
                    if (disabled) {
                        throw null;
                    }
                    // Both stored values must exist and match by exact float equality. The first
                    // flagged movement of a player therefore never matches, and a change of 0.01
                    // degree in either axis breaks the match. Elytra flight is never compared.
                    rotationUnchanged = pitchByUuid.containsKey(uuid)
                            && yawByUuid.containsKey(uuid)
                            && ((Float) pitchByUuid.get(uuid)).floatValue() == pitch
                            && ((Float) yawByUuid.get(uuid)).floatValue() == yaw;
                }
                if (rotationUnchanged && hasExceeded(playerData, 5)) {
                    checkHandler.flag(
                            checkHandler.getType(),
                            player,
                            uuid,
                            2L,
                            StringDecryptor.decode("", -1898516578),
                            StringDecryptor.decode("", -482919692),
                            movementEvent,
                            new CheckFlag[] {
                                    CheckFlag.PRIMARY,
                                    CheckFlag.SECONDARY
                            },
                            playerData
                    );
                }

                pitchByUuid.put(uuid, Float.valueOf(pitch));
            }
            // Yaw is stored on every flagged movement, but pitch only in state 0, so in other
            // states the stored pitch can lag behind the yaw.
            yawByUuid.put(uuid, Float.valueOf(yaw));
        }
    }

}
