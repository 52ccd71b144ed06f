/*
 * Pairs a MovementCheck2 owner with a new ArrayList filled from the given list. Later additions to
 * or removals from the source list do not reach items, and getItems hands out that inner list
 * itself.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
    private final List items;
    public final xyz.PelriNex.MovementCheck2 owner;
    public static boolean debugMode;

    private EntryList(final xyz.PelriNex.MovementCheck2 owner, final List list) {
        this.owner = owner;
        (this.items = new ArrayList()).addAll(list);
    }

    public static List getItems(final EntryList entryList) {
        return entryList.items;
    }

    public EntryList(final xyz.PelriNex.MovementCheck2 owner, final List list, final GuardFlags access) {
        this(owner, list);
    }

}
