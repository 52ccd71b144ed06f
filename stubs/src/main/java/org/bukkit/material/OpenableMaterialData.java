// Stand-in for the Bukkit API (not served by Maven Central): the data of a door, trap door or gate.
package org.bukkit.material;

import org.bukkit.Material;

public class OpenableMaterialData extends MaterialData implements Openable {
    public OpenableMaterialData(Material type, byte data) {
        super(type, data);
    }
}
