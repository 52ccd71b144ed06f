package xyz.PelriNex;

/** The window-click sub-check of the inventory detector, held beside its other sub-checks as a CheckHandler5. */
public interface ClickCheckHandler extends CheckHandler5 {
}
