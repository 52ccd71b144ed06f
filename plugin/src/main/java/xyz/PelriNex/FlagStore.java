package xyz.PelriNex;

/** MachineLearningCheck's stored flags. Written from its one caller: what load() reads is in neither part of the source, so it reads nothing. */
public class FlagStore {
    public final MachineLearningCheck check;

    public FlagStore(MachineLearningCheck check) {
        this.check = check;
    }

    public void load() {
    }
}
