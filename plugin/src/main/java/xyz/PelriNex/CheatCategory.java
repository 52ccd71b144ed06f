package xyz.PelriNex;

/**
 * The group a detector is listed under: each constant is one page of the menu (MenuBuilder). The
 * detectors name their group by what they check; those names stand for the pages below.
 */
public enum CheatCategory {
    RANK,
    LIST,
    GROUP,
    TYPE,
    FILTERED;

    public static final CheatCategory COMBAT = RANK;
    public static final CheatCategory MOVEMENT = LIST;
    public static final CheatCategory blockAction = GROUP;
    public static final CheatCategory GENERAL = TYPE;
    public static final CheatCategory INVENTORY = TYPE;
    public static final CheatCategory category = TYPE;
    public static final CheatCategory MISC = FILTERED;
}
