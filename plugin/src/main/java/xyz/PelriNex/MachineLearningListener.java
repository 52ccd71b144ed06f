package xyz.PelriNex;

import org.bukkit.event.Listener;

/** MachineLearningCheck's second listener. Written from its one caller, which only registers it: no handler of it is in the source. */
public class MachineLearningListener implements Listener {
    public final MachineLearningCheck check;

    public MachineLearningListener(MachineLearningCheck check) {
        this.check = check;
    }
}
