package xyz.PelriNex;

/**
 * The action of each CheckFlag in CheatDetector.handleViolation, by the flag's ordinal: 1 cancel the
 * event, 2 set the player back, 3 stop flying, 4 refresh the blocks around the player, 5 reset the
 * action timer, 6 reset the punish timer, 7 close the inventory; 0 for a flag that only reports.
 */
public class CheckTypeSwitchMap {
    public static final int[] actionByOrdinal = new int[CheckFlag.values().length];

    static {
        actionByOrdinal[CheckFlag.CANCEL.ordinal()] = 1;
        actionByOrdinal[CheckFlag.SETBACK.ordinal()] = 2;
        actionByOrdinal[CheckFlag.FLAG_MOVE.ordinal()] = 2;
        actionByOrdinal[CheckFlag.FLYING.ordinal()] = 3;
        actionByOrdinal[CheckFlag.FLAG_ABILITY.ordinal()] = 3;
        actionByOrdinal[CheckFlag.VALUE.ordinal()] = 4;
        actionByOrdinal[CheckFlag.PRIMARY.ordinal()] = 5;
        actionByOrdinal[CheckFlag.SECONDARY.ordinal()] = 6;
        actionByOrdinal[CheckFlag.WINDOW_CLICK.ordinal()] = 7;
    }
}
