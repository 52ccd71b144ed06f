package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/**
 * The router's commands on the running plug-in. Names, permissions and message keys are hidden strings (all ""):
 * the plug-in command is "", every sub-command registers under "" (the router keeps the one created last), and the
 * typed line "/  words" (two spaces) runs it with the args ["", words...]. A player holds the permission when granted "".
 * Every message reads the one key "", set here to "msg"; a name put into it gives "msg".replace("", name).
 */
class CommandRouterTest {
    private static StandInServer host;
    private static PelriNex plugin;
    private static CraftConsoleSender console;
    private static Map<?, ?> registered;
    private static CraftPlayer staff;
    private static CraftPlayer guest;

    @BeforeAll
    static void start(@TempDir Path folder) {
        host = new StandInServer();
        plugin = host.enable(folder);
        registered = new HashMap<>(CommandRouter.getCommands());
        plugin.getMessageConfig().set("", "msg");
        console = host.server.getConsoleSender();
        staff = host.player("Staff", 0, 64, 0);
        staff.addPermission("");
        guest = host.player("Guest", 0, 64, 0);
    }

    private static void type(CommandSender sender, String words) {
        host.server.dispatchCommand(sender, "/  " + words);
    }

    /** A sub-command given no word of its own cannot be typed (the split drops the empty name): the plug-in command runs it. */
    private static void run(CommandSender sender) {
        host.server.getPluginCommand("").execute(sender, "", new String[] {""});
    }

    private static String last(List<String> messages) {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Test
    void theRouterKeepsTheCommandCreatedLastAndABareLineGetsTheVersion() {
        assertEquals(1, registered.size());
        assertTrue(registered.get("") instanceof UnsetCommand);
        host.server.dispatchCommand(console, "/");
        assertEquals(plugin.getDescription().getVersion(), last(console.getMessages()));
    }

    @Test
    void kickTakesTheNamedPlayerOffWithTheRestAsReason() {
        new KickCommand();
        CraftPlayer bob = host.player("Bob", 0, 64, 0);
        type(guest, "Bob cheating");
        assertEquals("msg", last(guest.getMessages()));
        type(console, "Bob");
        assertEquals("msg", last(console.getMessages()));
        type(console, "Nobody cheating");
        assertEquals("msg".replace("", "Nobody"), last(console.getMessages()));
        assertTrue(bob.isOnline());

        type(console, "Bob fly hack");
        assertFalse(bob.isOnline());
        assertEquals("flyhack", bob.getKickReason());
        assertEquals("msg".replace("", "Bob"), last(console.getMessages()));
    }

    @Test
    void broadcastSendsTheWordsToThePlayersWithThePermission() {
        new BroadcastCommand();
        type(console, "hello world");
        assertEquals("helloworld", last(staff.getMessages()));
        assertFalse(guest.getMessages().contains("helloworld"));
        type(guest, "hi");
        assertEquals("msg", last(guest.getMessages()));
        assertFalse(staff.getMessages().contains("hi"));
    }

    @Test
    void cacheTellsTheCountEachDetectorHoldsForThePlayer() {
        new CacheCommand();
        CraftPlayer carl = host.player("Carl", 0, 64, 0);
        CheatDetector detector = new StandInServer.IdleDetector(CheatType.SkinDerp, CheatCategory.MISC);
        detector.violations.put(carl.getUniqueId(), 3L);
        ComponentRegistry.getRegistry().put(CheatType.SkinDerp.name(), detector);
        try {
            int before = console.getMessages().size();
            type(console, "Carl");
            assertEquals(List.of("3"), console.getMessages().subList(before, console.getMessages().size()));
            type(console, "Nobody");
            assertEquals("msg".replace("", "Nobody"), last(console.getMessages()));
            run(console);
            assertEquals("msg", last(console.getMessages()));
            type(guest, "Carl");
            assertFalse(guest.getMessages().contains("3"));
        } finally {
            ComponentRegistry.getRegistry().remove(CheatType.SkinDerp.name());
        }
    }

    @Test
    void reloadIsRefusedToAPlayerAndForTheConsoleStopsAtItsFirstFile() {
        new ReloadCommand();
        run(guest);
        assertEquals("msg", last(guest.getMessages()));
        // the files are named "" (the data folder itself): loading the first fails, caught, before anything is replaced
        plugin.getSettings().set("kept", 1);
        int before = console.getMessages().size();
        run(console);
        assertEquals(1, plugin.getSettings().getInt("kept"));
        assertEquals(List.of(), console.getMessages().subList(before, console.getMessages().size()));
    }

    @Test
    void unsetRemovesTheEntryStoredUnderTheLowerCasedName() {
        new UnsetCommand();
        plugin.getDataConfig().set("dave", "entry");
        type(guest, "Dave");
        assertEquals("msg", last(guest.getMessages()));
        run(console);
        assertEquals("msg", last(console.getMessages()));
        assertTrue(plugin.getDataConfig().contains("dave"));

        type(console, "Dave");
        assertFalse(plugin.getDataConfig().contains("dave"));
        assertEquals("msg".replace("", "dave"), last(console.getMessages()));
    }

    @Test
    void helpSendsTheHelpText() {
        new HelpCommand();
        run(console);
        assertEquals("msg", last(console.getMessages()));
    }

    @Test
    void toggleFlyAllowsAndForbidsFlightInTurnForAPlayerWithThePermission() {
        new ToggleFlyCommand();
        run(staff);
        assertTrue(staff.getAllowFlight());
        run(staff);
        assertFalse(staff.getAllowFlight());
        run(guest);
        assertFalse(guest.getAllowFlight());
        assertEquals("msg", last(guest.getMessages()));
        int before = console.getMessages().size();
        run(console);
        assertEquals(List.of("msg"), console.getMessages().subList(before, console.getMessages().size()));
    }

    @Test
    void infoOpensTheMenuForAPlayerWithThePermission() {
        new InfoCommand();
        run(guest);
        assertNull(guest.getOpenInventory());
        assertEquals("msg", last(guest.getMessages()));
        run(staff);
        assertEquals(27, staff.getOpenInventory().getTopInventory().getSize());
        staff.closeInventory();
        run(console);
        assertEquals("msg", last(console.getMessages()));
    }
}
