// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a human: game mode, inventory, the
// inventory it has open (opening and closing fire the inventory events).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityHuman;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    private final CraftInventoryPlayer inventory;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile CraftInventoryView openView;

    public CraftHumanEntity(CraftServer server, EntityHuman handle, EntityType type, UUID uniqueId) {
        super(server, handle, type, uniqueId, 20.0);
        this.inventory = new CraftInventoryPlayer();
    }

    @Override
    public EntityHuman getHandle() {
        return (EntityHuman) handle;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** Host: sets the game mode. */
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public CraftInventoryPlayer getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** Host: puts an item in the held slot. */
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    /**
     * Closes any open inventory, fires an InventoryOpenEvent and, unless it is cancelled, opens the
     * inventory; returns the view, or null when cancelled.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (openView != null) {
            closeInventory();
        }
        InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        CraftInventoryView view = new CraftInventoryView(inventory);
        openView = view;
        return view;
    }

    /** Closes the open inventory, firing an InventoryCloseEvent; nothing happens when none is open. */
    @Override
    public void closeInventory() {
        CraftInventoryView view = openView;
        if (view == null) {
            return;
        }
        openView = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(this, view.getTopInventory()));
    }

    /** Host: the inventory view the human has open, null when none. */
    public InventoryView getOpenInventory() {
        return openView;
    }
}
