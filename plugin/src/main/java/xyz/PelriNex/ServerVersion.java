package xyz.PelriNex;

/** The versions of the server internals, oldest first, named as the server's package names them. */
public enum ServerVersion {
    v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1, v1_13_R1, v1_13_R2;

    /** The first version whose server knows skeleton and zombie horses as types of their own. */
    public static final ServerVersion HORSE_VARIANTS = v1_11_R1;

    public boolean isAtLeast(ServerVersion version) {
        return compareTo(version) >= 0;
    }
}
