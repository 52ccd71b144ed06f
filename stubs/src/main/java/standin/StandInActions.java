// Stand-in host: the example launcher's actions, carried out as a server does (client packet, then the change and its event).
package standin;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.SimplePluginManager;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.Direction;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

/**
 * The actions of the input lines. Packet fields are laid out as the plug-in reads them: movement has
 * the doubles x, y, z (0-2), the floats yaw, pitch (0-1) and the boolean on-ground (0).
 */
final class StandInActions {
    /** The damage of a bare-handed hit. */
    private static final double HIT_DAMAGE = 1.0;
    /** The face value of a block's top side in a block-place packet. */
    private static final int FACE_UP = 1;

    private final CraftServer server;
    private final Launcher launcher;

    StandInActions(CraftServer server, Launcher launcher) {
        this.server = server;
        this.launcher = launcher;
    }

    /**
     * Carries out one line; returns how many ticks run after it. The lines (ONGROUND is true or false,
     * true when left out):
     * join NAME; quit NAME; op NAME; move NAME X Y Z [ONGROUND]; look NAME YAW PITCH [ONGROUND];
     * moveLook NAME X Y Z YAW PITCH [ONGROUND]; flying NAME [ONGROUND]; attack NAME TARGET (a player's
     * name or an entity id); swing NAME; place NAME X Y Z MATERIAL; dig NAME X Y Z; click NAME SLOT;
     * chat NAME TEXT; cmd NAME [COMMAND LINE]; console [COMMAND LINE];
     * block X Y Z [X2 Y2 Z2] MATERIAL (world blocks, no event); tick N;
     * config PATH VALUE (an operator's edit of the running plug-in's configuration; "" is the empty path).
     */
    int perform(String line) {
        String[] words = line.split("\\s+");
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "join" -> join(word(words, 1, "a name"));
            case "quit" -> quit(player(words));
            case "op" -> player(words).setOp(true);
            case "move" -> move(player(words), position(words, 2), null, onGround(words, 5));
            case "look" -> look(player(words), number(words, 2), number(words, 3), onGround(words, 4));
            case "movelook" -> move(player(words), position(words, 2),
                    new float[] {(float) number(words, 5), (float) number(words, 6)}, onGround(words, 7));
            case "flying" -> flying(player(words), onGround(words, 2));
            case "attack" -> attack(player(words), word(words, 2, "a target"));
            case "swing" -> swing(player(words));
            case "place" -> place(player(words), whole(words, 2), whole(words, 3), whole(words, 4),
                    material(word(words, 5, "a material")));
            case "dig" -> dig(player(words), whole(words, 2), whole(words, 3), whole(words, 4));
            case "click" -> click(player(words), whole(words, 2));
            case "block" -> block(words);
            case "chat" -> chat(player(words), rest(line, 2, false));
            case "cmd" -> chat(player(words), "/" + rest(line, 2, true));
            case "console" -> console(rest(line, 1, true));
            case "config" -> config(word(words, 1, "a path"), word(words, 2, "a value"));
            case "tick" -> {
                return whole(words, 1);
            }
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
        return Launcher.TICKS_PER_LINE;
    }

    private void note(String text) {
        launcher.note("  (" + text + ")");
    }

    private SimplePluginManager events() {
        return server.getPluginManager();
    }

    /**
     * A packet the player's client sends: the packet listeners get it first; true when none cancelled
     * it, so the server goes on to carry it out.
     */
    private boolean fromClient(Player player, PacketContainer packet) {
        boolean passed = !ProtocolLibrary.getMemoryManager().receiveFromClient(player, packet).isCancelled();
        if (!passed) {
            note(packet.getType().name() + " from " + player.getName() + " cancelled by a packet listener");
        }
        return passed;
    }

    private void join(String name) {
        if (online(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
        Thread login = new Thread(() -> events().callEvent(preLogin), "Login thread " + name);
        login.start();
        try {
            login.join();
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            return;
        }
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            launcher.note("[to " + name + "] login refused (" + preLogin.getLoginResult() + "): \""
                    + preLogin.getKickMessage() + "\"");
            return;
        }
        CraftPlayer player = server.addPlayer(name, id);
        launcher.follow(player);
        PacketContainer success = new PacketContainer(PacketType.Login.Server.SUCCESS);
        success.getGameProfiles().write(0, new WrappedGameProfile(id, name));
        ProtocolLibrary.getMemoryManager().sendServerPacket(player, success);
        // The server puts the logged-in player into the world on its next tick.
        launcher.advance(1);
        events().callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        // The client answers the server's first keep-alive a moment later.
        launcher.advance(2);
        PacketContainer keepAlive = new PacketContainer(PacketType.Play.Client.KEEP_ALIVE);
        keepAlive.getLongs().write(0, System.currentTimeMillis());
        ProtocolLibrary.getMemoryManager().receiveFromClient(player, keepAlive);
    }

    private void config(String path, String value) {
        Object parsed = value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value)
                : value.matches("-?\\d+") ? (Object) Long.valueOf(value) : value;
        launcher.plugin().getConfig().set(path.equals("\"\"") ? "" : path, parsed);
    }

    private void quit(CraftPlayer player) {
        events().callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        server.removePlayer(player);
    }

    /** POSITION (rotation null) or POSITION_LOOK; then the server moves the player. */
    private void move(CraftPlayer player, double[] at, float[] rotation, boolean onGround) {
        PacketContainer packet = new PacketContainer(rotation == null
                ? PacketType.Play.Client.POSITION : PacketType.Play.Client.POSITION_LOOK);
        packet.getDoubles().write(0, at[0]).write(1, at[1]).write(2, at[2]);
        Location to = player.getLocation();
        to.setX(at[0]);
        to.setY(at[1]);
        to.setZ(at[2]);
        if (rotation != null) {
            packet.getFloat().write(0, rotation[0]).write(1, rotation[1]);
            to.setYaw(rotation[0]);
            to.setPitch(rotation[1]);
        }
        packet.getBooleans().write(0, onGround);
        if (fromClient(player, packet)) {
            moveOnServer(player, to);
        }
    }

    private void look(CraftPlayer player, double yaw, double pitch, boolean onGround) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.LOOK);
        packet.getFloat().write(0, (float) yaw).write(1, (float) pitch);
        packet.getBooleans().write(0, onGround);
        if (fromClient(player, packet)) {
            Location to = player.getLocation();
            to.setYaw((float) yaw);
            to.setPitch((float) pitch);
            moveOnServer(player, to);
        }
    }

    /** A change of place or rotation: PlayerMoveEvent; a cancelled one sends the player back. */
    private void moveOnServer(CraftPlayer player, Location to) {
        Location from = player.getLocation();
        if (from.equals(to)) {
            return;
        }
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        events().callEvent(event);
        if (event.isCancelled()) {
            note("PlayerMoveEvent of " + player.getName() + " cancelled");
            player.teleport(from);
        } else {
            player.moveTo(event.getTo());
        }
    }

    /** A client sends a movement packet every tick: FLYING while it stays where it is. */
    void clientTick() {
        for (Player player : server.getOnlinePlayers()) {
            flying((CraftPlayer) player, player.getLocation().clone().subtract(0, 0.01, 0).getBlock().getType().isSolid());
        }
    }

    private void flying(CraftPlayer player, boolean onGround) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.FLYING);
        packet.getBooleans().write(0, onGround);
        fromClient(player, packet);
    }

    /** USE_ENTITY with ATTACK; then EntityDamageByEntityEvent and the damage. */
    private void attack(CraftPlayer player, String target) {
        Entity entity = online(target);
        int entityId;
        if (entity != null) {
            entityId = entity.getEntityId();
        } else {
            try {
                entityId = Integer.parseInt(target);
            } catch (NumberFormatException notNumber) {
                throw new IllegalArgumentException("no player " + target + " online, nor an entity id");
            }
            entity = entityById(player.getWorld(), entityId);
        }
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, entityId);
        packet.getEntityUseActions().write(0, EntityUseAction.ATTACK);
        if (!fromClient(player, packet)) {
            return;
        }
        if (entity == null) {
            note("no entity " + entityId + " in the world: nothing is hit");
            return;
        }
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, entity, HIT_DAMAGE);
        events().callEvent(event);
        if (event.isCancelled()) {
            note("EntityDamageByEntityEvent cancelled");
        } else if (entity instanceof LivingEntity living) {
            living.setHealth(Math.max(0, living.getHealth() - event.getDamage()));
        }
    }

    private void swing(CraftPlayer player) {
        if (fromClient(player, new PacketContainer(PacketType.Play.Client.ARM_ANIMATION))) {
            PlayerAnimationEvent event = new PlayerAnimationEvent(player);
            events().callEvent(event);
            if (event.isCancelled()) {
                note("PlayerAnimationEvent cancelled");
            }
        }
    }

    /**
     * The player, holding the material, clicks the top of the block below x y z: BLOCK_PLACE; then the
     * block is set and BlockPlaceEvent fired (cancelled: the block is put back).
     */
    private void place(CraftPlayer player, int x, int y, int z, Material type) {
        if (!type.isBlock() || type == Material.AIR) {
            throw new IllegalArgumentException(type + " cannot be placed");
        }
        player.setItemInHand(new ItemStack(type));
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_PLACE);
        packet.getBlockPositionModifier().write(0, new BlockPosition(x, y - 1, z));
        packet.getIntegers().write(0, FACE_UP);
        packet.getItemModifier().write(0, new ItemStack(type));
        packet.getFloat().write(0, 0.5f).write(1, 1.0f).write(2, 0.5f);
        if (!fromClient(player, packet)) {
            return;
        }
        CraftWorld world = player.getWorld();
        Material before = world.getTypeAt(x, y, z);
        byte dataBefore = world.getDataAt(x, y, z);
        world.setBlockAt(x, y, z, type, (byte) 0);
        BlockPlaceEvent event = new BlockPlaceEvent(world.getBlockAt(x, y, z), player);
        events().callEvent(event);
        if (event.isCancelled()) {
            note("BlockPlaceEvent cancelled: the block is taken back");
            world.setBlockAt(x, y, z, before, dataBefore);
        }
    }

    /** BLOCK_DIG start and stop; then BlockBreakEvent and the block becomes air. */
    private void dig(CraftPlayer player, int x, int y, int z) {
        PlayerDigType[] stages = {PlayerDigType.START_DESTROY_BLOCK, PlayerDigType.STOP_DESTROY_BLOCK};
        for (PlayerDigType stage : stages) {
            PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
            packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
            packet.getDirections().write(0, Direction.UP);
            packet.getPlayerDigTypes().write(0, stage);
            if (!fromClient(player, packet)) {
                return;
            }
        }
        Block block = player.getWorld().getBlockAt(x, y, z);
        if (block.getType() == Material.AIR) {
            note("no block at " + x + " " + y + " " + z + ": nothing is broken");
            return;
        }
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        events().callEvent(event);
        if (event.isCancelled()) {
            note("BlockBreakEvent cancelled: the block stays");
        } else {
            player.getWorld().setBlockAt(x, y, z, Material.AIR, (byte) 0);
        }
    }

    /** WINDOW_CLICK on a slot of the open inventory (the player's own when none is open); then InventoryClickEvent. */
    private void click(CraftPlayer player, int slot) {
        InventoryView view = player.getOpenInventory();
        Inventory inventory = view != null ? view.getTopInventory() : player.getInventory();
        if (slot < 0 || slot >= inventory.getSize()) {
            throw new IllegalArgumentException("slot " + slot + " is outside the inventory of "
                    + inventory.getSize() + " slots");
        }
        ItemStack item = inventory.getItem(slot);
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.WINDOW_CLICK);
        packet.getIntegers().write(0, view != null ? 1 : 0).write(1, slot);
        packet.getItemModifier().write(0, item);
        if (fromClient(player, packet)) {
            InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, item);
            events().callEvent(event);
            if (event.isCancelled()) {
                note("InventoryClickEvent cancelled");
            }
        }
    }

    /** block x y z material, or block x1 y1 z1 x2 y2 z2 material for a box: sets world blocks, no event. */
    private void block(String[] words) {
        int[] from = {whole(words, 1), whole(words, 2), whole(words, 3)};
        int[] to = words.length > 5 ? new int[] {whole(words, 4), whole(words, 5), whole(words, 6)} : from;
        Material type = material(word(words, words.length > 5 ? 7 : 4, "a material"));
        if (!type.isBlock()) {
            throw new IllegalArgumentException(type + " is not a block");
        }
        for (int x = Math.min(from[0], to[0]); x <= Math.max(from[0], to[0]); x++) {
            for (int y = Math.min(from[1], to[1]); y <= Math.max(from[1], to[1]); y++) {
                for (int z = Math.min(from[2], to[2]); z <= Math.max(from[2], to[2]); z++) {
                    server.getWorld().setBlockAt(x, y, z, type, (byte) 0);
                }
            }
        }
    }

    /** CHAT; then a line starting with / is the player's command, any other goes to everyone. */
    private void chat(CraftPlayer player, String text) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.CHAT);
        packet.getStrings().write(0, text);
        if (!fromClient(player, packet)) {
            return;
        }
        if (!text.startsWith("/")) {
            server.broadcastMessage("<" + player.getName() + "> " + text);
        } else if (!server.dispatchCommand(player, text.substring(1))) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    private void console(String commandLine) {
        if (!server.dispatchCommand(server.getConsoleSender(), commandLine)) {
            server.getConsoleSender().sendMessage("Unknown command. Type \"help\" for help.");
        }
    }

    private CraftPlayer online(String name) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return (CraftPlayer) player;
            }
        }
        return null;
    }

    private static Entity entityById(CraftWorld world, int entityId) {
        for (Entity entity : world.getEntities()) {
            if (entity.getEntityId() == entityId) {
                return entity;
            }
        }
        return null;
    }

    private CraftPlayer player(String[] words) {
        String name = word(words, 1, "a player name");
        CraftPlayer player = online(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static String word(String[] words, int index, String what) {
        if (index >= words.length) {
            throw new IllegalArgumentException(words[0] + " needs " + what);
        }
        return words[index];
    }

    /**
     * The line after its first count words. A command line may be empty: the plug-in's command names
     * are hidden strings, so its commands are registered under the empty name.
     */
    private static String rest(String line, int count, boolean mayBeEmpty) {
        String[] parts = line.split("\\s+", count + 1);
        String rest = parts.length > count ? parts[count] : "";
        if (rest.isEmpty() && !mayBeEmpty) {
            throw new IllegalArgumentException(parts[0] + " needs a text");
        }
        return rest;
    }

    private static double number(String[] words, int index) {
        String text = word(words, index, "a number at place " + index);
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException notNumber) {
            throw new IllegalArgumentException("not a number: " + text);
        }
    }

    private static int whole(String[] words, int index) {
        String text = word(words, index, "a whole number at place " + index);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException notNumber) {
            throw new IllegalArgumentException("not a whole number: " + text);
        }
    }

    private static double[] position(String[] words, int index) {
        return new double[] {number(words, index), number(words, index + 1), number(words, index + 2)};
    }

    /** The optional on-ground flag at the index; true when left out. */
    private static boolean onGround(String[] words, int index) {
        if (index >= words.length) {
            return true;
        }
        return switch (words[index].toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("onGround is true or false, not " + words[index]);
        };
    }

    private static Material material(String name) {
        try {
            return Material.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            throw new IllegalArgumentException("no material " + name);
        }
    }
}
