// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a carpet, a sixteenth of a block high.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class BlockCarpet extends Block {
    protected BlockCarpet(Material material) {
        super(material);
    }

    @Override
    protected AxisAlignedBB collisionBox(BlockPosition position, int data) {
        return box(position, 0.0, 1.0 / 16.0);
    }
}
