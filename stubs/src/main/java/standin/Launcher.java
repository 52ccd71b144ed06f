// Stand-in host: the example launcher; runs the plug-in on the stand-in server from lines of actions and prints what it did.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Usage: {@code java standin.Launcher [input file]}, with the plug-in (its classes and plugin.yml), the
 * stand-in host and the libraries on the class path. Reads one action a line from the file, or from
 * standard input when no file is named; blank lines and lines starting with # are skipped. The data
 * folder is the directory named by the system property {@value #DATA_FOLDER_PROPERTY}, else a new
 * temporary directory.
 */
public final class Launcher {
    static final String DATA_FOLDER_PROPERTY = "standin.dataFolder";
    /** Ticks run after each line (a client sends its movement about once a tick). */
    static final int TICKS_PER_LINE = 2;
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);

    private final CraftServer server;
    private final StandInActions actions;
    private JavaPlugin plugin;
    private int consoleSeen;
    /** What was already printed of each player who joined, in the order they joined. */
    private final Map<CraftPlayer, Seen> seen = new HashMap<>();
    private final List<CraftPlayer> joined = new ArrayList<>();
    /** Lines of the host about what it did, printed after what the players and the console received. */
    private final List<String> notes = new ArrayList<>();
    private long nextTickAt = System.nanoTime();

    private static final class Seen {
        int messages;
        int packets;
        int connectionPackets;
        int teleports;
        boolean kicked;
    }

    private Launcher(CraftServer server) {
        this.server = server;
        this.actions = new StandInActions(server, this);
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer();
        Launcher launcher = new Launcher(server);
        JavaPlugin plugin;
        try {
            plugin = launcher.load(dataFolder());
        } catch (IllegalArgumentException | ReflectiveOperationException error) {
            System.err.println("Cannot load the plug-in: " + error.getMessage());
            System.exit(2);
            return;
        }
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitAsync();
        launcher.advance(TICKS_PER_LINE);
        launcher.printNew();
        try (BufferedReader input = open(args)) {
            String line;
            while ((line = input.readLine()) != null) {
                launcher.perform(line.strip());
            }
        }
        System.out.println("> (end of input: the plug-in is disabled)");
        server.getPluginManager().disablePlugin(plugin);
        server.getScheduler().awaitAsync();
        launcher.printNew();
        server.getScheduler().shutdown();
        System.out.flush();
        // The plug-in may keep worker threads of its own; a server that stops ends them with the process.
        System.exit(0);
    }

    private static File dataFolder() throws IOException {
        String named = System.getProperty(DATA_FOLDER_PROPERTY);
        File folder = named != null && !named.isBlank()
                ? new File(named)
                : Files.createTempDirectory("standin-plugin-data").toFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make the data folder " + folder);
        }
        return folder.getAbsoluteFile();
    }

    /** Reads plugin.yml from the class path, loads its main class and creates the plug-in. */
    private JavaPlugin load(File dataFolder) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Launcher.class.getClassLoader();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("no plugin.yml on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                description = new PluginDescriptionFile(reader);
            }
        }
        Class<? extends JavaPlugin> mainClass = Class.forName(description.getMain(), true, loader)
                .asSubclass(JavaPlugin.class);
        System.out.println("plug-in " + description.getName() + " " + description.getVersion()
                + " (" + description.getMain() + "), data folder " + dataFolder);
        plugin = server.getPluginManager().loadPlugin(mainClass, dataFolder);
        return plugin;
    }

    JavaPlugin plugin() {
        return plugin;
    }

    private static BufferedReader open(String[] args) throws IOException {
        if (args.length > 0) {
            return Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8);
        }
        return new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    /** One input line: the action, the ticks after it, then what it brought to the players and the console. */
    private void perform(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        System.out.println("> " + line);
        int ticks = TICKS_PER_LINE;
        try {
            ticks = actions.perform(line);
        } catch (IllegalArgumentException error) {
            note("  ! " + error.getMessage());
        }
        server.getScheduler().awaitAsync();
        advance(ticks);
        printNew();
    }

    /** Runs the ticks at the game's pace (20 a second), awaiting the async work after each. */
    void advance(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            long wait = nextTickAt - System.nanoTime();
            if (wait > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(wait);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            nextTickAt = Math.max(nextTickAt, System.nanoTime()) + TICK_NANOS;
            actions.clientTick();
            server.getScheduler().tick();
            server.getScheduler().awaitAsync();
        }
    }

    /** Starts following a player who joined: from now on what it receives is printed. */
    void follow(CraftPlayer player) {
        Seen start = new Seen();
        start.packets = ProtocolLibrary.getMemoryManager().getSentPackets(player).size();
        // The packets are kept by player id: one who joins again takes over from the earlier entry.
        joined.removeIf(earlier -> earlier.getUniqueId().equals(player.getUniqueId()));
        seen.put(player, start);
        joined.add(player);
    }

    /** A line of the host about what happened (not something a player received), printed with the line's output. */
    void note(String text) {
        notes.add(text);
    }

    /** Prints every message, packet, teleport and kick that came since the last print. */
    void printNew() {
        List<String> console = server.getConsoleSender().getMessages();
        for (; consoleSeen < console.size(); consoleSeen++) {
            System.out.println("[console] " + quoted(console.get(consoleSeen)));
        }
        for (CraftPlayer player : joined) {
            Seen was = seen.get(player);
            String to = "[to " + player.getName() + "] ";
            List<String> messages = player.getMessages();
            for (; was.messages < messages.size(); was.messages++) {
                System.out.println(to + quoted(messages.get(was.messages)));
            }
            List<PacketContainer> packets = ProtocolLibrary.getMemoryManager().getSentPackets(player);
            for (; was.packets < packets.size(); was.packets++) {
                System.out.println(to + "packet " + packets.get(was.packets).getType().name());
            }
            List<Packet> connection = player.getHandle().playerConnection.getSentPackets();
            for (; was.connectionPackets < connection.size(); was.connectionPackets++) {
                System.out.println(to + "packet " + connection.get(was.connectionPackets).getClass().getSimpleName());
            }
            List<Location> teleports = player.getTeleports();
            for (; was.teleports < teleports.size(); was.teleports++) {
                Location at = teleports.get(was.teleports);
                System.out.println(to + "teleport to " + at.getX() + " " + at.getY() + " " + at.getZ());
            }
            if (!was.kicked && player.getKickReason() != null) {
                was.kicked = true;
                System.out.println(to + "kicked: " + quoted(player.getKickReason()));
            }
        }
        for (String note : notes) {
            System.out.println(note);
        }
        notes.clear();
    }

    private static String quoted(String text) {
        return "\"" + text + "\"";
    }
}
