// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a snapshot of a block's type and data.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public MaterialData getData() {
        return MaterialData.of(type, data);
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CraftBlockState{" + block.getX() + ", " + block.getY() + ", " + block.getZ() + ", " + type + "(" + data + ")}";
    }
}
