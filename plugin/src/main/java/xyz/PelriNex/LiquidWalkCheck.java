/*
 * Decides, for the LiquidWalk cheat type in the movement category, whether an event reaches the
 * two sub-checks this detector owns. check returns early for invulnerable players, players whose
 * respawn timer is below a fixed minimum, and players in vehicles. It then runs the fallback check
 * if one settings boolean is on, and the primary check if a second one is.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class LiquidWalkCheck extends CheatDetector implements TrapMarker, FlagHolder {
    private MoveCheck primaryCheck;
    private MoveCheck fallbackCheck = new GroundSpoofCheck2(this, null);
    public static boolean disabledFlag;

    public LiquidWalkCheck() {
        super(CheatType.LiquidWalk, CheatCategory.MOVEMENT, Settings.DEFAULT);
        this.primaryCheck = new ActiveCheckHandler(this, null);
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        int stage = CheatCheck.state;
        int result = data.getState().isInvulnerable() ? 1 : 0;
        if (stage == 0) {
            if (disabledFlag) throw null;
            if (result != 0) return;
            if (disabledFlag) throw null;
            long elapsed = data.getTimers().getRespawnTimer().getElapsed();
            long minimum = 0x7cedcc8841405667L ^ 0x7cedcc8841405793L;
            // This is a three-way comparison of elapsed against minimum. Only -1, meaning elapsed
            // is below the minimum, ends the check, so a timer exactly at the minimum passes.
            result = elapsed < minimum ? -1 : elapsed == minimum ? 0 : 1;
            if (disabledFlag) throw null;
            if (result < 0) return;

            result = data.getPlayer().isInsideVehicle() ? 1 : 0;
            if (result != 0) return;

            result = PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -374599815)) ? 1 : 0;
            if (result != 0) {
                if (disabledFlag) throw null;
                fallbackCheck.handle(event, data);
                if (disabledFlag) throw null;
            }

            // result is reused here, so this second setting alone decides whether primaryCheck
            // runs, whether or not the fallback ran.
            result = PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -130025418)) ? 1 : 0;
        }

        if (result == 0) return;
        primaryCheck.handle(event, data);
    }
}
