// Stand-in for the Bukkit API (not served by Maven Central): an item's extra data (here, its display name).
package org.bukkit.inventory.meta;

public interface ItemMeta {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);
}
