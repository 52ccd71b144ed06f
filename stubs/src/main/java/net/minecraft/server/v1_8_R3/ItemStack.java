// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a stack of one item kind.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public String toString() {
        return count + "x" + item.getMaterial();
    }
}
