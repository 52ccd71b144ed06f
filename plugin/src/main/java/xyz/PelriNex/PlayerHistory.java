package xyz.PelriNex;

import java.util.HashSet;
import java.util.Set;

/** The names of the players MachineLearningCheck has started to watch. Written from its one caller (contains, add). */
public class PlayerHistory {
    public final MachineLearningCheck check;
    private final Set<String> names = new HashSet<>();

    public PlayerHistory(MachineLearningCheck check) {
        this.check = check;
    }

    public boolean contains(String name) {
        return this.names.contains(name);
    }

    public void add(String name) {
        this.names.add(name);
    }
}
