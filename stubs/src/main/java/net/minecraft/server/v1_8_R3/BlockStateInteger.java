// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a whole-number block property with its range.
package net.minecraft.server.v1_8_R3;

public class BlockStateInteger implements IBlockState<Integer> {
    private final String name;
    private final int min;
    private final int max;

    public BlockStateInteger(String name, int min, int max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "[" + min + ".." + max + "]";
    }
}
