package xyz.PelriNex;

/**
 * What a sub-check asks its detector to do with a violation once the count is past the configured
 * threshold (CheatDetector.handleViolation). CheckTypeSwitchMap gives the action of each constant;
 * the constants that name no action only report.
 */
public enum CheckFlag {
    CANCEL,
    SETBACK,
    FLAG_MOVE,
    FLYING,
    FLAG_ABILITY,
    VALUE,
    PRIMARY,
    SECONDARY,
    WINDOW_CLICK,
    DEFAULT,
    ALERT,
    STANDARD,
    COMBAT,
    VEHICLE,
    SPEED,
    SNEAK,
    flag
}
