/*
 * Builds the plugin's chest-style menus: an index menu with five navigation items, and five
 * 54-slot category menus that each list the registered checks of one CheckCategory, one item per
 * check, coloured by whether that check is enabled in the main config. handleMenuClick connects
 * them by matching a clicked inventory's title and opening the category menu that matches. Every
 * displayed text is pulled from decodedStrings, which the static initializer fills once when the
 * class loads, so all methods rely on that table holding 24 entries.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PelriNexMenus {

    /**
     * Lists COMBAT checks; like the other four category menus it only reads the registry and
     * config, so each call builds a fresh inventory.
     */
    public static void openFirstMenu(Player player) {
        Inventory firstMenu = Bukkit.createInventory(null, 54, StringCipher.decrypt(decodedStrings[9]));

        // Entries keep registry order, because addItem fills the first empty slot starting at 0.
        for (CheatCheck check : CheckRegistry.getChecks()) {
            if (check.getSettings().equals(CheckCategory.COMBAT)) {
                ItemStack entryItem = createEntryItem(check);
                firstMenu.addItem(entryItem);
            }
        }

        // The filler is placed after all entries, so slot 45, the first slot of the bottom row,
        // ends up holding the filler even if more than 45 checks match.
        ItemStack filler = new ItemStack(BlockType.FILLER.toMaterial());
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[0]));
        filler.setItemMeta(fillerMeta);
        firstMenu.setItem(45, filler);

        player.openInventory(firstMenu);
    }

    /**
     * Same layout as openFirstMenu, restricted to MOVEMENT checks.
     */
    public static void openSecondMenu(Player player) {
        Inventory secondMenu = Bukkit.createInventory(null, 54, StringCipher.decrypt(decodedStrings[16]));

        for (CheatCheck check : CheckRegistry.getChecks()) {
            if (check.getSettings().equals(CheckCategory.MOVEMENT)) {
                ItemStack entryItem = createEntryItem(check);
                secondMenu.addItem(entryItem);
            }
        }
        ItemStack filler = new ItemStack(BlockType.FILLER.toMaterial());
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[0]));
        filler.setItemMeta(fillerMeta);
        secondMenu.setItem(45, filler);
        player.openInventory(secondMenu);
    }

    /**
     * Same layout, restricted to PLAYER checks.
     */
    public static void openThirdMenu(Player player) {
        Inventory thirdMenu = Bukkit.createInventory(null, 54, StringCipher.decrypt(decodedStrings[17]));

        for (CheatCheck check : CheckRegistry.getChecks()) {
            if (check.getSettings().equals(CheckCategory.PLAYER)) {
                ItemStack entryItem = createEntryItem(check);
                thirdMenu.addItem(entryItem);
            }
        }
        ItemStack filler = new ItemStack(BlockType.FILLER.toMaterial());
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[0]));
        filler.setItemMeta(fillerMeta);
        thirdMenu.setItem(45, filler);

        player.openInventory(thirdMenu);
    }

    /**
     * Same layout, restricted to WORLD checks; its filler name comes from entry 14 rather than
     * entry 0.
     */
    public static void openFourthMenu(Player player) {
        Inventory fourthMenu = Bukkit.createInventory(null, 54, StringCipher.decrypt(decodedStrings[15]));

        for (CheatCheck check : CheckRegistry.getChecks()) {
            if (check.getSettings().equals(CheckCategory.WORLD)) {
                ItemStack entryItem = createEntryItem(check);
                fourthMenu.addItem(entryItem);
            }
        }
        ItemStack filler = new ItemStack(BlockType.FILLER.toMaterial());
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[14]));
        filler.setItemMeta(fillerMeta);
        fourthMenu.setItem(45, filler);

        player.openInventory(fourthMenu);
    }

    /**
     * Same layout, restricted to MISC checks.
     */
    public static void openFifthMenu(Player player) {
        Inventory fifthMenu = Bukkit.createInventory(null, 54, StringCipher.decrypt(decodedStrings[6]));

        for (CheatCheck check : CheckRegistry.getChecks()) {
            if (check.getSettings().equals(CheckCategory.MISC)) {
                ItemStack entryItem = createEntryItem(check);
                fifthMenu.addItem(entryItem);
            }
        }
        ItemStack filler = new ItemStack(BlockType.FILLER.toMaterial());
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[0]));
        filler.setItemMeta(fillerMeta);
        fifthMenu.setItem(45, filler);
        player.openInventory(fifthMenu);
    }

    /**
     * The five navigation items each take their material from a BlockType constant and a name from
     * decodedStrings.
     */
    public static void openMainMenu(Player player) {
        ItemStack emptyItemStackOne = BlockType.NAV_ONE.toItemStack();
        ItemMeta oneMeta = emptyItemStackOne.getItemMeta();
        oneMeta.setDisplayName(StringCipher.decrypt(decodedStrings[22]));
        emptyItemStackOne.setItemMeta(oneMeta);

        ItemStack emptyItemStackTwo = BlockType.NAV_TWO.toItemStack();
        ItemMeta twoMeta = emptyItemStackTwo.getItemMeta();
        twoMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[4]));
        emptyItemStackTwo.setItemMeta(twoMeta);

        ItemStack emptyItemStackThree = BlockType.NAV_THREE.toItemStack();
        ItemMeta threeMeta = emptyItemStackThree.getItemMeta();
        threeMeta.setDisplayName(StringCipher.decrypt(decodedStrings[21]));
        emptyItemStackThree.setItemMeta(threeMeta);

        ItemStack emptyItemStackFour = BlockType.NAV_FOUR.toItemStack();
        ItemMeta fourMeta = emptyItemStackFour.getItemMeta();
        fourMeta.setDisplayName(StringDecoderB.decrypt(decodedStrings[12]));
        emptyItemStackFour.setItemMeta(fourMeta);

        ItemStack emptyItemStackFive = BlockType.NAV_FIVE.toItemStack();
        ItemMeta fiveMeta = emptyItemStackFive.getItemMeta();
        fiveMeta.setDisplayName(StringCipher.decrypt(decodedStrings[20]));
        emptyItemStackFive.setItemMeta(fiveMeta);

        // 27 slots make three rows; slots 9, 11, 13, 15 and 17 are every other slot of the middle
        // row, from its first slot to its last.
        Inventory indexMenu = Bukkit.createInventory(null, 27, StringDecoderB.decrypt(decodedStrings[23]));
        indexMenu.setItem(9, emptyItemStackOne);

        indexMenu.setItem(11, emptyItemStackTwo);

        indexMenu.setItem(13, emptyItemStackThree);

        indexMenu.setItem(15, emptyItemStackFour);
        indexMenu.setItem(17, emptyItemStackFive);
        player.openInventory(indexMenu);
    }

    /**
     * XORs each char with 10 or 64, choosing by distance from the end, so the last char always
     * uses 10. XOR is its own inverse, so applying this twice returns the input; an empty string
     * gives an empty result.
     */
    public static String decryptString(String toDecrypt) {
        final int KEY = 10;
        final int ALTERNATE_KEY = 64;
        char[] decryptedChars = new char[toDecrypt.length()];

        // Walks backwards from the last char, alternating between the two keys
        for (int i = toDecrypt.length() - 1; i >= 0; i--) {
            // For a 3-char input, i=2 gives distance 0 and key 10, i=1 gives key 64, and i=0 gives
            // key 10; 'k' (107) XOR 10 gives 'a' (97).
            int key = (toDecrypt.length() - 1 - i) % 2 == 0 ? KEY : ALTERNATE_KEY;
            decryptedChars[i] = (char) (toDecrypt.charAt(i) ^ key);
        }

        return new String(decryptedChars);
    }

    /**
     * A check counts as enabled when the config boolean at its type name plus a suffix is true;
     * Bukkit's getBoolean returns false for a missing key, so unconfigured checks appear disabled.
     */
    private static ItemStack createEntryItem(CheatCheck check) {
        String typeName = check.getType().name();
        boolean isEnabled = PelriNex.getInstance().getMainConfig().getBoolean(typeName + StringCipher.decrypt(decodedStrings[3]));

        String nameColor = isEnabled ? StringDecoderB.decrypt(decodedStrings[13]) : StringCipher.decrypt(decodedStrings[2]);
        String displayName = nameColor + check.getType().name();

        // Choose the item based on enabled state
        ItemStack itemStack = isEnabled ? BlockType.ENABLED_BLOCK.toItemStack() : BlockType.DISABLED_BLOCK.toItemStack();
        // The final name is prefix, then colour, then the enum name, each of the first two chosen
        // by the same enabled flag.
        String prefix = isEnabled ? StringDecoderB.decrypt(decodedStrings[7]) : StringCipher.decrypt(decodedStrings[1]);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(prefix + displayName);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    /**
     * Filled once by the static block and read by index everywhere, so every index used must stay
     * below 24.
     */
    private static final String[] decodedStrings;

    static {
        // Each packed table is a run of chunks; every chunk after the first is preceded by its length char
        String[] strings = new String[24];
        // The key index restarts at 0 for every chunk, so each chunk's first char is XORed with
        // 117.
        int[] keys = {117, 111, 112, 66, 112, 80, 114};
        int[] tableKeys = {-1075266268, -1119263072};
        int[] firstLengths = {6, 8};
        int count = 0;
        for (int t = 0; t < tableKeys.length; t++) {
            String table = CypherStrings.decode("", tableKeys[t]);
            int chunkLength = firstLengths[t];
            int pos = 0;
            while (true) {
                // Throws StringIndexOutOfBoundsException if a length char points past the table's
                // end.
                char[] chars = table.substring(pos, pos + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ keys[i % 7]);
                }
                // Chunks from both tables share count, so together they must yield at most 24
                // strings or the array write overflows.
                strings[count++] = new String(chars).intern();
                pos += chunkLength;
                // Reaching the end right after a chunk ends that table; for table 0 the first
                // chunk covers chars 0 to 5, and if more remain, char 6 gives the next length and
                // reading resumes at 7.
                if (pos >= table.length()) {
                    break;
                }
                // The length is the char's numeric value, so one chunk holds at most 65535 chars.
                chunkLength = table.charAt(pos);
                pos++;
            }
        }
        decodedStrings = strings;
    }

    /**
     * Title matching is exact after stripping, so a click in any inventory whose stripped title
     * matches none of the five entries does nothing.
     */
    public static void handleMenuClick(Player player, Inventory clickedInventory) {
        String inventoryTitle = clickedInventory.getTitle();

        // Three substrings are replaced in sequence, and each replacement's output feeds the next,
        // so their order affects the result.
        String strippedTitle = inventoryTitle.replace(StringCipher.decrypt(decodedStrings[8]), CypherStrings.decode("", 765175467))
                .replace(StringDecoderB.decrypt(CypherStrings.decode("", -1280741768)), CypherStrings.decode("", 1058097042))
                .replace(StringCipher.decrypt(CypherStrings.decode("", 783730614)), CypherStrings.decode("", -233290796));

        // Checked in order, and the first match wins, so each title opens at most one menu.
        if (strippedTitle.equals(StringDecoderB.decrypt(decodedStrings[18]))) {
            openFirstMenu(player);
        } else if (strippedTitle.equals(StringCipher.decrypt(decodedStrings[10]))) {
            openSecondMenu(player);
        } else if (strippedTitle.equals(StringCipher.decrypt(decodedStrings[5]))) {
            openThirdMenu(player);
        } else if (strippedTitle.equals(StringDecoderB.decrypt(decodedStrings[11]))) {
            openFourthMenu(player);
        } else if (strippedTitle.equals(StringDecoderB.decrypt(decodedStrings[19]))) {
            openFifthMenu(player);
        }
    }

    public static boolean tamperFlag;

}
