// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a stack of one item kind, with its tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private final Item item;
    private final int count;
    private final NBTTagCompound tag;

    public ItemStack(Item item, int count, NBTTagCompound tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean hasTag() {
        return tag != null;
    }

    /** The tag, null when the stack has none. */
    public NBTTagCompound getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return count + "x" + item.getMaterial() + (tag == null ? "" : " " + tag);
    }
}
