// Stand-in host: the example launcher's actions, carried out as a server does (client packet, then the change and its event).
package standin;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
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
import org.bukkit.util.Vector;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.ChatVisibility;
import com.comphenix.protocol.wrappers.EnumWrappers.ClientCommand;
import com.comphenix.protocol.wrappers.EnumWrappers.Direction;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;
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
    /** The face value of a block-place packet that clicks no block: the held item is used in the air. */
    private static final int FACE_NONE = 255;
    /** A 1.8 server's knock back: the speed a hit gives away from the attacker and upward. */
    private static final double KNOCK_BACK = 0.4;
    /** Velocity in a velocity packet: 1/8000 block a tick. */
    private static final double VELOCITY_UNITS = 8000.0;
    /** A 1.8 client's settings: its view distance (chunks) unless given, and every skin part shown. */
    private static final int VIEW_DISTANCE = 8;
    private static final int SKIN_PARTS = 127;
    /** A 1.8 client's fly and walk speed in its abilities packet. */
    private static final float FLY_SPEED = 0.05f;
    private static final float WALK_SPEED = 0.1f;
    /** A 1.8 client's forward input while a rider holds the forward key. */
    private static final float STEER_FORWARD = 0.98f;
    /** The slots and the window id of an opened chest (the player's own inventory is window 0). */
    private static final int CHEST_SLOTS = 27;
    private static final int CONTAINER_WINDOW = 1;
    private static final EnumSet<EntityType> VEHICLES = EnumSet.of(EntityType.BOAT, EntityType.PIG, EntityType.HORSE,
            EntityType.SKELETON_HORSE, EntityType.ZOMBIE_HORSE);

    private final CraftServer server;
    private final Launcher launcher;
    /** Per player, how many of the packets sent to it its client has looked at (clientTick). */
    private final Map<UUID, Integer> packetsRead = new HashMap<>();

    StandInActions(CraftServer server, Launcher launcher) {
        this.server = server;
        this.launcher = launcher;
    }

    /**
     * Carries out one line; returns how many ticks run after it. The lines (ONGROUND, ON are true or false,
     * true when left out):
     * join NAME; quit NAME; op NAME; move NAME X Y Z [ONGROUND]; look NAME YAW PITCH [ONGROUND];
     * moveLook NAME X Y Z YAW PITCH [ONGROUND]; flying NAME [ONGROUND]; attack NAME TARGET (a player's
     * name or an entity id); swing NAME; place NAME X Y Z MATERIAL; dig NAME X Y Z; click NAME SLOT;
     * chat NAME TEXT; cmd NAME [COMMAND LINE]; console [COMMAND LINE]; settings NAME [VIEW DISTANCE];
     * sneak NAME [ON]; sprint NAME [ON]; fly NAME [ON]; use NAME [MATERIAL]; open NAME X Y Z (a chest);
     * close NAME; respawn NAME; mount NAME VEHICLE (boat, pig, horse...); ride NAME X Y Z;
     * block X Y Z [X2 Y2 Z2] MATERIAL (world blocks, no event); tick N;
     * config PATH VALUE (an operator's edit of the running plug-in's configuration; "" is the empty path).
     */
    int perform(String line) {
        String[] words = line.split("\\s+");
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "join" -> join(word(words, 1, "a name"));
            case "quit" -> quit(player(words));
            case "op" -> player(words).setOp(true);
            case "move" -> move(player(words), position(words, 2), null, flag(words, 5));
            case "look" -> look(player(words), number(words, 2), number(words, 3), flag(words, 4));
            case "movelook" -> move(player(words), position(words, 2),
                    new float[] {(float) number(words, 5), (float) number(words, 6)}, flag(words, 7));
            case "flying" -> flying(player(words), flag(words, 2));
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
            case "settings" -> settings(player(words), words.length > 2 ? whole(words, 2) : VIEW_DISTANCE);
            case "sneak" -> entityAction(player(words),
                    flag(words, 2) ? PlayerAction.START_SNEAKING : PlayerAction.STOP_SNEAKING);
            case "sprint" -> entityAction(player(words),
                    flag(words, 2) ? PlayerAction.START_SPRINTING : PlayerAction.STOP_SPRINTING);
            case "fly" -> fly(player(words), flag(words, 2));
            case "use" -> use(player(words), words.length > 2 ? material(words[2]) : null);
            case "open" -> open(player(words), whole(words, 2), whole(words, 3), whole(words, 4));
            case "close" -> close(player(words));
            case "respawn" -> respawn(player(words));
            case "mount" -> mount(player(words), vehicle(word(words, 2, "a vehicle")));
            case "ride" -> ride(player(words), position(words, 2));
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
            moveOnServer(player, to, onGround);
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
            moveOnServer(player, to, onGround);
        }
    }

    /**
     * A change of place or rotation: PlayerMoveEvent; a cancelled one sends the player back. Then the fall
     * distance, kept up from each movement packet: it grows while the player descends off the ground, 0 on it.
     */
    private void moveOnServer(CraftPlayer player, Location to, boolean onGround) {
        Location from = player.getLocation();
        if (!from.equals(to)) {
            PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
            events().callEvent(event);
            if (event.isCancelled()) {
                note("PlayerMoveEvent of " + player.getName() + " cancelled");
                player.teleport(from);
                return;
            }
            player.moveTo(event.getTo());
        }
        double drop = from.getY() - player.getLocation().getY();
        player.setFallDistance(onGround ? 0 : player.getFallDistance() + (float) Math.max(drop, 0));
    }

    /**
     * A client sends a movement packet every tick: FLYING while it stays where it is; a rider's client sends
     * LOOK (the server keeps it on its vehicle) and STEER_VEHICLE instead; a client the server moved (POSITION)
     * answers with its new place and rotation in POSITION_LOOK, not on the ground, as a 1.8 client does.
     */
    void clientTick() {
        for (Player player : server.getOnlinePlayers()) {
            boolean onGround = player.getLocation().clone().subtract(0, 0.01, 0).getBlock().getType().isSolid();
            Location at = player.getLocation();
            if (moved((CraftPlayer) player)) {
                move((CraftPlayer) player, new double[] {at.getX(), at.getY(), at.getZ()}, new float[] {at.getYaw(), at.getPitch()}, false);
            } else if (player.isInsideVehicle()) {
                look((CraftPlayer) player, player.getLocation().getYaw(), player.getLocation().getPitch(), onGround);
                steer((CraftPlayer) player, 0f);
            } else {
                flying((CraftPlayer) player, onGround);
            }
        }
    }

    /** Whether the server sent the player POSITION since its client last looked. */
    private boolean moved(CraftPlayer player) {
        List<PacketContainer> sent = ProtocolLibrary.getMemoryManager().getSentPackets(player);
        int read = Math.min(packetsRead.getOrDefault(player.getUniqueId(), 0), sent.size());
        packetsRead.put(player.getUniqueId(), sent.size());
        return sent.subList(read, sent.size()).stream().anyMatch(packet -> packet.getType() == PacketType.Play.Server.POSITION);
    }

    private void flying(CraftPlayer player, boolean onGround) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.FLYING);
        packet.getBooleans().write(0, onGround);
        if (fromClient(player, packet)) {
            moveOnServer(player, player.getLocation(), onGround);
        }
    }

    /**
     * The arm's swing (a 1.8 client swings before it attacks), USE_ENTITY with ATTACK; then
     * EntityDamageByEntityEvent, the damage and, to a player, the knock back.
     */
    private void attack(CraftPlayer player, String target) {
        swing(player);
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
            if (entity instanceof CraftPlayer hit) {
                knockBack(player, hit);
            }
        }
    }

    /**
     * A 1.8 server's knock back of a player at rest (the stand-in runs no motion between hits): 0.4 away from
     * the attacker and 0.4 up; the player's client gets it in ENTITY_VELOCITY.
     */
    private void knockBack(CraftPlayer attacker, CraftPlayer hit) {
        double dx = attacker.getLocation().getX() - hit.getLocation().getX();
        double dz = attacker.getLocation().getZ() - hit.getLocation().getZ();
        double distance = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);
        Vector velocity = new Vector(-dx / distance * KNOCK_BACK, KNOCK_BACK, -dz / distance * KNOCK_BACK);
        hit.setVelocity(velocity);
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_VELOCITY);
        packet.getIntegers().write(0, hit.getEntityId()).write(1, (int) (velocity.getX() * VELOCITY_UNITS))
                .write(2, (int) (velocity.getY() * VELOCITY_UNITS)).write(3, (int) (velocity.getZ() * VELOCITY_UNITS));
        ProtocolLibrary.getMemoryManager().sendServerPacket(hit, packet);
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
        if (!fromClient(player, blockPlace(new BlockPosition(x, y - 1, z), FACE_UP, new ItemStack(type)))) {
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

    /** BLOCK_PLACE as a 1.8 client lays it out: the clicked block, its face, the held item, the cursor on the face. */
    private static PacketContainer blockPlace(BlockPosition clicked, int face, ItemStack item) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_PLACE);
        packet.getBlockPositionModifier().write(0, clicked);
        packet.getIntegers().write(0, face);
        packet.getItemModifier().write(0, item);
        float cursor = face == FACE_NONE ? 0f : 0.5f;
        packet.getFloat().write(0, cursor).write(1, face == FACE_NONE ? 0f : 1.0f).write(2, cursor);
        return packet;
    }

    /** The held item (given: put in hand first) used in the air: BLOCK_PLACE with face 255 and no block. */
    private void use(CraftPlayer player, Material item) {
        if (item != null) {
            player.setItemInHand(new ItemStack(item));
        }
        fromClient(player, blockPlace(new BlockPosition(-1, -1, -1), FACE_NONE, player.getItemInHand()));
    }

    /**
     * The player right-clicks the top of the chest at x y z (BLOCK_PLACE); the server opens its container:
     * InventoryOpenEvent and, unless cancelled, OPEN_WINDOW to the client.
     */
    private void open(CraftPlayer player, int x, int y, int z) {
        Material type = player.getWorld().getTypeAt(x, y, z);
        if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
            throw new IllegalArgumentException("no chest at " + x + " " + y + " " + z + " but " + type);
        }
        if (!fromClient(player, blockPlace(new BlockPosition(x, y, z), FACE_UP, player.getItemInHand()))) {
            return;
        }
        if (player.openInventory(server.createInventory(null, CHEST_SLOTS, "Chest")) == null) {
            note("InventoryOpenEvent cancelled");
            return;
        }
        PacketContainer window = new PacketContainer(PacketType.Play.Server.OPEN_WINDOW);
        window.getIntegers().write(0, CONTAINER_WINDOW).write(1, CHEST_SLOTS);
        window.getStrings().write(0, "minecraft:chest");
        ProtocolLibrary.getMemoryManager().sendServerPacket(player, window);
    }

    /** CLOSE_WINDOW of the open container (else of the player's own inventory); then InventoryCloseEvent. */
    private void close(CraftPlayer player) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.CLOSE_WINDOW);
        packet.getIntegers().write(0, player.getOpenInventory() != null ? CONTAINER_WINDOW : 0);
        if (fromClient(player, packet)) {
            player.closeInventory();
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
        packet.getIntegers().write(0, view != null ? CONTAINER_WINDOW : 0).write(1, slot);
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

    /** SETTINGS as a 1.8 client sends them: language, view distance, chat in full with colours, skin parts. */
    private void settings(CraftPlayer player, int viewDistance) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.SETTINGS);
        packet.getStrings().write(0, "en_US");
        packet.getIntegers().write(0, viewDistance).write(1, SKIN_PARTS);
        packet.getChatVisibilities().write(0, ChatVisibility.FULL);
        packet.getBooleans().write(0, true);
        fromClient(player, packet);
    }

    /**
     * ENTITY_ACTION (start or stop sneaking or sprinting); then the server sets whether the player sneaks (the
     * stand-in keeps no sprinting: nothing reads it).
     */
    private void entityAction(CraftPlayer player, PlayerAction action) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.ENTITY_ACTION);
        packet.getIntegers().write(0, player.getEntityId()).write(1, 0);
        packet.getPlayerActions().write(0, action);
        boolean sneaking = action == PlayerAction.START_SNEAKING;
        if (fromClient(player, packet) && (sneaking || action == PlayerAction.STOP_SNEAKING)) {
            player.setSneaking(sneaking);
        }
    }

    /**
     * ABILITIES as a 1.8 client sends them (invulnerable, flying, may fly, instant build; fly and walk speed);
     * the server lets the player fly or land only where it allows flight.
     */
    private void fly(CraftPlayer player, boolean flying) {
        boolean creative = player.getGameMode() == GameMode.CREATIVE;
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.ABILITIES);
        packet.getBooleans().write(0, creative).write(1, flying).write(2, player.getAllowFlight()).write(3, creative);
        packet.getFloat().write(0, FLY_SPEED).write(1, WALK_SPEED);
        if (fromClient(player, packet) && player.getAllowFlight()) {
            player.setFlying(flying);
        }
    }

    /** CLIENT_COMMAND PERFORM_RESPAWN; the server brings a dead player back at the world's spawn (moved: POSITION). */
    private void respawn(CraftPlayer player) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.CLIENT_COMMAND);
        packet.getClientCommands().write(0, ClientCommand.PERFORM_RESPAWN);
        if (fromClient(player, packet) && player.isDead()) {
            player.setHealth(player.getMaxHealth());
            player.teleport(player.getWorld().getSpawnLocation());
        }
    }

    /**
     * A vehicle of the kind is put where the player stands; the client uses it (USE_ENTITY INTERACT) and the
     * server seats the player on it, telling every client (ATTACH_ENTITY: leash 0, rider, vehicle).
     */
    private void mount(CraftPlayer player, EntityType type) {
        CraftEntity vehicle = player.getWorld().spawnEntity(player.getLocation(), type);
        PacketContainer use = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        use.getIntegers().write(0, vehicle.getEntityId());
        use.getEntityUseActions().write(0, EntityUseAction.INTERACT);
        if (!fromClient(player, use)) {
            return;
        }
        player.setVehicle(vehicle);
        PacketContainer attach = new PacketContainer(PacketType.Play.Server.ATTACH_ENTITY);
        attach.getIntegers().write(0, 0).write(1, player.getEntityId()).write(2, vehicle.getEntityId());
        ProtocolLibrary.getProtocolManager().broadcastServerPacket(attach);
    }

    /**
     * The rider steers forward (STEER_VEHICLE); the server moves the vehicle to x y z and the rider with it. The
     * rider's LOOK of the next tick carries the move to the packet listeners.
     */
    private void ride(CraftPlayer player, double[] at) {
        if (!(player.getVehicle() instanceof CraftEntity vehicle)) {
            throw new IllegalArgumentException(player.getName() + " rides nothing");
        }
        if (!steer(player, STEER_FORWARD)) {
            return;
        }
        Location from = vehicle.getLocation();
        vehicle.moveTo(new Location(from.getWorld(), at[0], at[1], at[2], from.getYaw(), from.getPitch()));
        player.moveTo(player.getLocation().add(at[0] - from.getX(), at[1] - from.getY(), at[2] - from.getZ()));
    }

    /** STEER_VEHICLE as a 1.8 rider's client sends it: sideways and forward input, jump, unmount. */
    private boolean steer(CraftPlayer player, float forward) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.STEER_VEHICLE);
        packet.getFloat().write(0, 0f).write(1, forward);
        packet.getBooleans().write(0, false).write(1, false);
        return fromClient(player, packet);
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

    /** The optional true or false at the index (on-ground, or a state switched on); true when left out. */
    private static boolean flag(String[] words, int index) {
        if (index >= words.length) {
            return true;
        }
        return switch (words[index].toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(words[0] + " takes true or false, not " + words[index]);
        };
    }

    private static EntityType vehicle(String name) {
        for (EntityType type : VEHICLES) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("no vehicle " + name + ": one of " + VEHICLES);
    }

    private static Material material(String name) {
        try {
            return Material.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            throw new IllegalArgumentException("no material " + name);
        }
    }
}
