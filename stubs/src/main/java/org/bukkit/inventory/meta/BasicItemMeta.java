// Stand-in for the Bukkit API (not served by Maven Central): the one ItemMeta of this stand-in (a display name).
package org.bukkit.inventory.meta;

import java.util.Objects;

public class BasicItemMeta implements ItemMeta {
    private String displayName;

    public BasicItemMeta() {
    }

    /** A copy of any item meta (its display name). */
    public BasicItemMeta(ItemMeta source) {
        this.displayName = source.hasDisplayName() ? source.getDisplayName() : null;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /** True when the meta holds nothing. */
    public boolean isEmpty() {
        return !hasDisplayName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BasicItemMeta meta && Objects.equals(displayName, meta.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(displayName);
    }

    @Override
    public String toString() {
        return "ItemMeta{displayName=" + displayName + "}";
    }
}
