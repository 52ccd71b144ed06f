// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a human: the item in its hand and whether it is using it.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.HumanEntity;

public class EntityHuman extends EntityLiving {
    private volatile boolean usingItem;

    public EntityHuman(World world) {
        super(world);
    }

    /** Whether the human is using (eating, drinking, drawing, blocking with) the held item. */
    public boolean bS() {
        return usingItem;
    }

    /** Host: starts or stops using the held item. */
    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    /** The held item, null when the hand is empty or the human has no inventory. */
    public ItemStack bZ() {
        if (getBukkitEntity() instanceof HumanEntity human) {
            org.bukkit.inventory.ItemStack held = human.getItemInHand();
            if (held != null && held.getType() != Material.AIR) {
                return CraftItemStack.asNMSCopy(held);
            }
        }
        return null;
    }
}
