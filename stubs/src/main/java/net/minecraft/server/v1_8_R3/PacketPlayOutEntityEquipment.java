// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an entity shows an item in a slot
// (0 = hand, 1 = boots, 2 = leggings, 3 = chestplate, 4 = helmet).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityEquipment implements Packet {
    public final int entityId;
    public final int slot;
    public final ItemStack item;

    public PacketPlayOutEntityEquipment(int entityId, int slot, ItemStack item) {
        this.entityId = entityId;
        this.slot = slot;
        this.item = item;
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityEquipment{entityId=" + entityId + ", slot=" + slot + ", item=" + item + "}";
    }
}
