/*
 * Pairs a MoveData with the spread between two values, computed as end minus start.
 */
package xyz.PelriNex;

public class MoveState {
    public static boolean dirtyFlag;
    public double spread;
    public final MoveData state;

    public MoveState(MoveData state, double start, double end) {
        this.state = state;
        this.spread = end - start;
    }
}
