package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * The check toggler on the running plug-in. Its names and titles are hidden strings (all ""): the main-menu
 * icons and the back button carry no name, every title is "", an entry is named by its detector's type alone.
 * The test detectors use types the sixteen registered ones do not, one per page.
 */
@SuppressWarnings("unchecked")
class MenuBuilderTest {
    private static StandInServer host;
    private static PelriNex plugin;
    private static final CheatType[] TYPES = {CheatType.BadPackets, CheatType.FastBreak, CheatType.KillauraEntity, CheatType.MachineLearning, CheatType.NoSwing};
    private static final List<Consumer<Player>> PAGES = List.of(MenuBuilder::openRankMenu, MenuBuilder::openListMenu,
            MenuBuilder::openGroupMenu, MenuBuilder::openTypeMenu, MenuBuilder::openFilteredMenu);

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        plugin = host.enable(folder);
        for (int page = 0; page < TYPES.length; page++) {
            ComponentRegistry.getRegistry().put(TYPES[page].name(), new StandInServer.IdleDetector(TYPES[page], CheatCategory.values()[page]));
        }
    }

    @AfterAll
    static void stop() {
        for (CheatType type : TYPES) {
            ComponentRegistry.getRegistry().remove(type.name());
        }
    }

    private static Inventory open(CraftPlayer player) {
        return player.getOpenInventory().getTopInventory();
    }

    private static int slotOf(Inventory menu, CheatType type) {
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemStack item = menu.getItem(slot);
            if (item != null && type.name().equals(item.getItemMeta().getDisplayName())) {
                return slot;
            }
        }
        return -1;
    }

    @Test
    void theMenuCommandShowsFiveIconsWhoseHiddenNamesOpenNoList() {
        CraftPlayer player = host.player("Alex", 0, 64, 0);
        player.addPermission("");
        Map<Object, Object> commands = CommandRouter.getCommands();
        Object typed = commands.get("");
        // all commands register under the hidden name "", the router keeps the last: the menu command is run directly
        new InfoCommand().execute(player, new String[] {""});
        commands.compute("", (name, command) -> typed);
        Inventory main = open(player);
        assertEquals(27, main.getSize());
        Materials[] icons = {Materials.MAIN_MENU_LEFT_ICON, Materials.MAIN_MENU_LEFT_CENTER_ICON, Materials.MAIN_MENU_CENTER_ICON,
                Materials.MAIN_MENU_RIGHT_CENTER_ICON, Materials.MAIN_MENU_RIGHT_ICON};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i].toMaterial(), main.getItem(9 + 2 * i).getType());
            assertTrue(host.click(player, 9 + 2 * i).isCancelled());
            assertSame(main, open(player));
        }
    }

    @Test
    void eachListHoldsTheDetectorsOfItsPageAndABackButton() {
        CraftPlayer player = host.player("Sam", 0, 64, 0);
        for (int page = 0; page < PAGES.size(); page++) {
            PAGES.get(page).accept(player);
            Inventory list = open(player);
            assertEquals(54, list.getSize());
            assertEquals(Materials.BACK_BUTTON.toMaterial(), list.getItem(45).getType());
            for (int other = 0; other < TYPES.length; other++) {
                assertEquals(other == page, slotOf(list, TYPES[other]) >= 0, TYPES[other] + " on page " + page);
            }
        }
    }

    @Test
    void clickingAnEntryEnablesItsDetectorButLeavesTheListOpenAsItWas() {
        CraftPlayer player = host.player("Kim", 0, 64, 0);
        plugin.getSettings().set("NoSwing", false);
        MenuBuilder.openFilteredMenu(player);
        Inventory list = open(player);
        int slot = slotOf(list, CheatType.NoSwing);
        assertEquals(Materials.DISABLED_ICON.toMaterial(), list.getItem(slot).getType());

        assertTrue(host.click(player, slot).isCancelled());
        assertTrue(plugin.getSettings().getBoolean("NoSwing"));
        assertSame(list, open(player)); // the title "" matches no page, so the list is not reopened
        MenuBuilder.openFilteredMenu(player);
        ItemStack entry = open(player).getItem(slotOf(open(player), CheatType.NoSwing));
        assertEquals(Materials.ENABLED_ICON.toMaterial(), entry.getType());

        host.click(player, slotOf(open(player), CheatType.NoSwing)); // the hidden enable prefix "" starts every name
        assertTrue(plugin.getSettings().getBoolean("NoSwing"));
    }

    @Test
    void aClickOutsideTheMenusSlotsChangesNothing() {
        CraftPlayer player = host.player("Lee", 0, 64, 0);
        plugin.getSettings().set("NoSwing", false);
        MenuBuilder.openFilteredMenu(player);
        Inventory list = open(player);
        host.click(player, -999);
        assertFalse(plugin.getSettings().getBoolean("NoSwing"));
        assertSame(list, open(player));
    }

    @Test
    void everyTitleStartsWithTheHiddenMenuPrefixSoClicksInAnyInventoryAreCancelled() {
        CraftPlayer player = host.player("Max", 0, 64, 0);
        Inventory chest = host.server.createInventory(null, 27, "Chest");
        chest.setItem(0, new ItemStack(Material.STONE));
        player.openInventory(chest);
        assertTrue(host.click(player, 0).isCancelled());
    }
}
