/*
 * Handles clicks in the plugin's menu inventories. For a player clicking in an inventory whose
 * title starts with a stored prefix, it cancels the click and looks at the clicked item's display
 * name: it opens one of the numbered menus, sets a module's flag in the main config to true or
 * false and saves it, or goes back to the main menu. All titles and names it compares come from
 * the static strings table, which is filled once when the class is initialised. Creating an
 * instance registers it, so the plugin instance must already exist.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuClickListener implements Listener {

    /**
     * Each construction registers the listener again, so two instances would handle every click
     * twice.
     */
    public MenuClickListener() {
        Bukkit.getPluginManager().registerEvents(this, PelriNex.getInstance());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Non-player clickers leave before the cast below.
        if (!(event.getWhoClicked() instanceof Player)) return;

        if (!event.getInventory().getTitle().startsWith(TextUtil.decryptString(strings[5]))) return;

        // The click is cancelled before the item checks, so clicks on empty slots in a matching
        // menu are cancelled too.
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        // Empty slots and items without meta have no display name to match.
        if (clickedItem == null || !clickedItem.hasItemMeta()) return;

        ItemMeta meta = clickedItem.getItemMeta();
        if (!meta.hasDisplayName()) return;

        // Exact-name navigation matches are tested before the prefix-based toggle branches, so the
        // order of these branches decides which action wins when a name fits several.
        if (meta.getDisplayName().equals(TextUtil.decryptString(strings[6]))) {
            PelriNexMenus.openFirstMenu(player);
        } else if (meta.getDisplayName().equals(TextUtil.decryptString(strings[4]))) {
            PelriNexMenus.openSecondMenu(player);
        } else if (meta.getDisplayName().equals(TextUtil.decryptString(strings[11]))) {
            PelriNexMenus.openFourthMenu(player);
        } else if (meta.getDisplayName().equals(TextUtil.decryptString(strings[10]))) {
            PelriNexMenus.openThirdMenu(player);
        } else if (meta.getDisplayName().equals(TextUtil.decryptString(strings[12]))) {
            PelriNexMenus.openFifthMenu(player);
        } else if (meta.getDisplayName().startsWith(TextUtil.decryptString(strings[2]))) {
            // replace removes every occurrence of entry 7, and the remainder plus entry 9 forms
            // the config path that is set and saved.
            String moduleName = meta.getDisplayName().replace(TextUtil.decryptString(strings[7]), StringCipher.decode("", -1208326890));
            PelriNex.getInstance().getMainConfig().set(moduleName + TextUtil.decryptString(strings[9]), true);
            PelriNex.getInstance().saveConfig();
            PelriNexMenus.handleMenuClick(player, event.getInventory());
        } else if (meta.getDisplayName().startsWith(TextUtil.decryptString(strings[1]))) {
            // Mirrors the branch above, writing false under the path built from entries 3 and 0.
            String moduleName = meta.getDisplayName().replace(TextUtil.decryptString(strings[3]), StringCipher.decode("", 320680539));
            PelriNex.getInstance().getMainConfig().set(moduleName + TextUtil.decryptString(strings[0]), false);
            PelriNex.getInstance().saveConfig();
            PelriNexMenus.handleMenuClick(player, event.getInventory());
        } else if (meta.getDisplayName().startsWith(TextUtil.decryptString(strings[8]))
                && event.getInventory().getTitle().endsWith(TextUtil.decryptString(StringCipher.decode("", 1714682422)))) {
            // Going back to the main menu needs both the name prefix and a matching title suffix.
            PelriNexMenus.openMainMenu(player);
        }
    }

    /**
     * Declared before the static block, so it is false while decoding runs; if it were true,
     * decoding would throw a NullPointerException via throw null.
     */
    public static boolean tampered = false;

    private static final String[] strings;

    // Decodes two blobs of length-prefixed chunks; the first chunk of each blob is 8 chars long
    static {
        String encrypted;
        int length;
        int key;
        int offset;
        int mode;
        int index = 0;
        String chunk;
        char[] chars;
        int charIndex;

        // Thirteen slots, one per decoded chunk across both blobs; more chunks would overflow the
        // array.
        strings = new String[13];

        encrypted = StringCipher.decode("", -1842094557);
        length = encrypted.length();
        key = 8;
        offset = -1;
        mode = -1;

        decrypt:
        do {
            // The offset starts at -1 so that ++offset gives 0. After a chunk, offset += key lands
            // on the next length character, and the next ++ skips it. For example, the first chunk
            // covers characters 0 to 7, key is read from index 8, and the next chunk starts at 9.
            chunk = encrypted.substring(++offset, offset + key);
            if (tampered) {
                throw null;
            }
            chars = chunk.toCharArray();
            charIndex = 0;

            do {
                int xor;
                // Each character is XORed with one of seven values chosen by its position in the
                // chunk, and the cycle restarts for every chunk.
                switch (charIndex % 7) {
                    case 0:
                        xor = 28;
                        break;
                    case 1:
                        xor = 89;
                        break;
                    case 2:
                        xor = 3;
                        break;
                    case 3:
                        xor = 54;
                        break;
                    case 4:
                        xor = 33;
                        break;
                    case 5:
                        xor = 51;
                        break;
                    default:
                        xor = 62;
                        break;
                }
                chars[charIndex] ^= xor;
                charIndex++;
            } while (charIndex < chars.length);

            // Mode -1 reaches default for the first blob. When that blob ends, the second is
            // loaded with mode 0, and the end of the second blob leaves the loop.
            switch (mode) {
                default:
                    strings[index++] = new String(chars).intern();
                    if ((offset += key) < length) {
                        key = encrypted.charAt(offset);
                        if (tampered) {
                            throw null;
                        }
                        continue decrypt;
                    } else {
                        encrypted = StringCipher.decode("", 838862392);
                        length = encrypted.length();
                        key = 8;
                        offset = -1;
                        mode = 0;
                        continue decrypt;
                    }
                case 0:
                    strings[index++] = new String(chars).intern();
                    if ((offset += key) < length) {
                        key = encrypted.charAt(offset);
                        if (tampered) {
                            throw null;
                        }
                        continue decrypt;
                    } else {
                        break decrypt;
                    }
            }
        } while (true);
    }
}
