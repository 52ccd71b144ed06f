package xyz.PelriNex;

/** Two values kept together (a velocity history entry: value, time). */
public class Pair {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
