package xyz.PelriNex;

/** MachineLearningCheck's cool-downs. Written from its one caller, which only creates it: it holds nothing. */
public class CooldownTracker {
    public final MachineLearningCheck check;

    public CooldownTracker(MachineLearningCheck check) {
        this.check = check;
    }
}
