// Stand-in for the Bukkit API (not served by Maven Central): a block's material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    /** The data of a block of this type: doors, trap doors and gates come back as Openable. */
    public static MaterialData of(Material type, byte data) {
        return switch (type) {
            case WOODEN_DOOR, TRAP_DOOR, FENCE_GATE -> new OpenableMaterialData(type, data);
            default -> new MaterialData(type, data);
        };
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
