/*
 * Builds a table from MappedEnum ordinals to the numbers 1 through 10, one per named constant, so
 * a switch can branch on table[value.ordinal()]. It is sized by the enum's current constant count,
 * and any slot left unassigned stays 0.
 */
package xyz.PelriNex;

public class EnumMappings
{
    public static final int[] $SwitchMap$xyz$PelriNex$MappedEnum;
    public static boolean tampered;

    static {
        $SwitchMap$xyz$PelriNex$MappedEnum = new int[MappedEnum.values().length];
        // Each assignment has its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that slot only, leaving it 0 while the rest still fill.
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.FIRST.ordinal()] = 1;
            // A set tampered flag throws NullPointerException, which this catch does not handle,
            // so it propagates out of the static initializer.
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.SECOND.ordinal()] = 2;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.THIRD.ordinal()] = 3;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.FOURTH.ordinal()] = 4;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.FIFTH.ordinal()] = 5;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.SIXTH.ordinal()] = 6;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.SEVENTH.ordinal()] = 7;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.EIGHTH.ordinal()] = 8;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.NINTH.ordinal()] = 9;
            if (EnumMappings.tampered) {
                throw null;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            // This last entry has no tampered test, so TENTH is assigned whenever the constant
            // exists.
            $SwitchMap$xyz$PelriNex$MappedEnum[MappedEnum.TENTH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
