/*
 * Holds a counter that starts at zero, is raised to the constructor's value by reset, and then
 * drops by one per tick without going below zero.
 */
package xyz.PelriNex;

public class Countdown {
    public static boolean bailout;
    private int initial;
    private int value;

    public int getValue() {
        return this.value;
    }

    public void tick() {
        this.value -= 1;
        if (this.value < 0) {
            this.value = 0;
        }
    }

    public Countdown(int n) {
        this.initial = n;
        this.value = 0;
    }

    public void reset() {
        this.setValue(this.initial);
    }

    private void setValue(int n) {
        this.value = n;
    }
}
