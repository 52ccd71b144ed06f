/*
 * Builds chest-style menus from Bukkit inventories and opens them for a player.
 * openPlaceholderMenu shows five fixed icons in a 27-slot menu. Each of the five category menus
 * scans ComponentRegistry, adds an icon for every CheatDetector whose getCheckSettings() equals
 * that menu's CheatCategory, and puts a back button in slot 45. dispatchByTitle normalizes an
 * inventory's title and opens the matching category menu, and createEntryItem reads the plugin
 * settings to pick each detector's icon and label.
 */
package xyz.PelriNex;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuBuilder {
    public static boolean disabled;

    /**
     * Builds five renamed icons and lays them in the middle row of a 27-slot (3×9) inventory.
     * Slots 9, 11, 13, 15 and 17 are columns 0, 2, 4, 6 and 8 of that row.
     */
    public static void openPlaceholderMenu(Player player) {
        ItemStack placeholder0 = Materials.MAIN_MENU_LEFT_ICON.toItemStack();
        // Bukkit's getItemMeta hands back a copy, so the display name only reaches the stack once
        // setItemMeta is called.
        ItemMeta meta = placeholder0.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -1822788580));
        placeholder0.setItemMeta(meta);

        ItemStack placeholder1 = Materials.MAIN_MENU_LEFT_CENTER_ICON.toItemStack();
        meta = placeholder1.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", 608266602));
        placeholder1.setItemMeta(meta);

        ItemStack placeholder2 = Materials.MAIN_MENU_CENTER_ICON.toItemStack();
        meta = placeholder2.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", 195271761));
        placeholder2.setItemMeta(meta);

        ItemStack placeholder3 = Materials.MAIN_MENU_RIGHT_CENTER_ICON.toItemStack();
        meta = placeholder3.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -2068730159));
        placeholder3.setItemMeta(meta);

        ItemStack placeholder4 = Materials.MAIN_MENU_RIGHT_ICON.toItemStack();
        meta = placeholder4.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -314456477));
        placeholder4.setItemMeta(meta);

        // A null holder gives an inventory not bound to any block or entity, and the size must be
        // a multiple of 9.
        Inventory inventory = Bukkit.createInventory(null, 27, StringDecryptor.decode("", 1389336998));
        inventory.setItem(9, placeholder0);
        inventory.setItem(11, placeholder1);
        inventory.setItem(13, placeholder2);
        inventory.setItem(15, placeholder3);
        inventory.setItem(17, placeholder4);

        player.openInventory(inventory);
    }

    /**
     * 54 slots give six rows, and slot 45 is the first column of the bottom row.
     */
    public static void openFilteredMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, StringDecryptor.decode("", -277518079));
        for(Map.Entry<String, CheatDetector> entry : ComponentRegistry.getRegistry().entrySet()) {
            if (entry.getValue().getCheckSettings().equals(CheatCategory.FILTERED)) {
                // addItem fills the lowest empty slot first, so entries appear in the registry
                // map's iteration order starting at slot 0.
                inventory.addItem(createEntryItem(entry.getValue()));
            }
        }
        ItemStack back = new ItemStack(Materials.BACK_BUTTON.toMaterial());
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", 650045405));
        back.setItemMeta(meta);
        // This runs after the loop, so the back button takes slot 45 whatever addItem placed
        // there.
        inventory.setItem(45, back);
        player.openInventory(inventory);
    }

    /**
     * Only the title is read, so any inventory carrying one of the five recognized titles opens
     * the matching category menu. Any other title reaches the empty default and nothing opens.
     */
    public static void dispatchByTitle(Player player, Inventory inventory) {
        String title = inventory.getTitle();
        // The three replacements run in sequence, so each later one works on the text left by the
        // earlier ones. The cases below compare against the title as it stands after all three.
        title = title.replace(StringDecryptor.decode("", 853603200), StringDecryptor.decode("", -395064044));
        title = title.replace(StringDecryptor.decode("", 373177856), StringDecryptor.decode("", -515821683));
        title = title.replace(StringDecryptor.decode("", -1642197646), StringDecryptor.decode("", 816804110));

        // String switch on the normalized title: hash first, then an exact comparison
        switch (title.hashCode()) {
            case 2024008468:
                if (title.equals(StringDecryptor.decode("", -646219074))) {
                    openRankMenu(player);
                }
                break;
            case -1850724938:
                if (title.equals(StringDecryptor.decode("", -296663174))) {
                    openTypeMenu(player);
                }
                break;
            case 83766130:
                if (title.equals(StringDecryptor.decode("", -718764452))) {
                    openFilteredMenu(player);
                }
                break;
            case -39033649:
                if (title.equals(StringDecryptor.decode("", 578336848))) {
                    openListMenu(player);
                }
                break;
            case -1901885695:
                if (title.equals(StringDecryptor.decode("", 490095433))) {
                    openGroupMenu(player);
                }
                break;
            default:
        }
    }

    /**
     * Works out a detector's state from the settings key built by appending a fixed suffix to its
     * type name. Bukkit's getBoolean yields false when that key is missing, so an unconfigured
     * detector shows as disabled.
     */
    private static ItemStack createEntryItem(CheatDetector checkClass) {
        String checkName = checkClass.getType().name();
        boolean enabled = PelriNex.getInstance().getSettings().getBoolean((checkName + StringDecryptor.decode("", 1253998637)));
        // The same flag selects the name prefix here, the icon on the next line and the leading
        // text below. This keeps all three consistent for one detector.
        String baseName = enabled ? (StringDecryptor.decode("", -709823550) + checkClass.getType().name()) : (StringDecryptor.decode("", -187365091) + checkClass.getType().name());
        ItemStack item = enabled ? Materials.ENABLED_ICON.toItemStack() : Materials.DISABLED_ICON.toItemStack();
        ItemMeta meta = item.getItemMeta();
        String display7 = enabled ? (StringDecryptor.decode("", -1966753159)) : (StringDecryptor.decode("", -625114449));
        // The final name is the state text followed by baseName, so the type name appears once,
        // after both pieces of state-dependent text.
        meta.setDisplayName(display7 + baseName);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Repeats the layout of openFilteredMenu, but lists detectors in CheatCategory.LIST under its
     * own title and back-button label.
     */
    public static void openListMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, StringDecryptor.decode("", 803437319));
        for(Map.Entry<String, CheatDetector> entry : ComponentRegistry.getRegistry().entrySet()) {
            if (entry.getValue().getCheckSettings().equals(CheatCategory.LIST)) {
                inventory.addItem(createEntryItem(entry.getValue()));
            }
        }
        ItemStack back = new ItemStack(Materials.BACK_BUTTON.toMaterial());
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -1768636821));
        back.setItemMeta(meta);
        inventory.setItem(45, back);

        player.openInventory(inventory);
    }

    /**
     * Same layout again, filtered on CheatCategory.GROUP. dispatchByTitle also opens this menu.
     */
    public static void openGroupMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, StringDecryptor.decode("", 1440045411));
        for(Map.Entry<String, CheatDetector> entry : ComponentRegistry.getRegistry().entrySet()) {
            if (entry.getValue().getCheckSettings().equals(CheatCategory.GROUP)) {
                inventory.addItem(createEntryItem(entry.getValue()));
            }
        }
        ItemStack back = new ItemStack(Materials.BACK_BUTTON.toMaterial());
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -1632533712));
        back.setItemMeta(meta);
        inventory.setItem(45, back);

        player.openInventory(inventory);
    }

    /**
     * Same layout, filtered on CheatCategory.TYPE. Only the category, the title and the
     * back-button text differ from the other list menus.
     */
    public static void openTypeMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, StringDecryptor.decode("", -570918671));
        for(Map.Entry<String, CheatDetector> entry : ComponentRegistry.getRegistry().entrySet()) {
            if (entry.getValue().getCheckSettings().equals(CheatCategory.TYPE)) {
                inventory.addItem(createEntryItem(entry.getValue()));
            }
        }
        ItemStack back = new ItemStack(Materials.BACK_BUTTON.toMaterial());
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", 1192205781));
        back.setItemMeta(meta);
        inventory.setItem(45, back);

        player.openInventory(inventory);
    }

    /**
     * Same layout, filtered on CheatCategory.RANK. With no matching detectors, the menu holds only
     * the back button at slot 45.
     */
    public static void openRankMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 54, StringDecryptor.decode("", 1982181266));
        for(Map.Entry<String, CheatDetector> entry : ComponentRegistry.getRegistry().entrySet()) {
            if (entry.getValue().getCheckSettings().equals(CheatCategory.RANK)) {
                inventory.addItem(createEntryItem(entry.getValue()));
            }
        }
        ItemStack back = new ItemStack(Materials.BACK_BUTTON.toMaterial());
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(StringDecryptor.decode("", -1190571713));
        back.setItemMeta(meta);
        inventory.setItem(45, back);

        player.openInventory(inventory);
    }
}
