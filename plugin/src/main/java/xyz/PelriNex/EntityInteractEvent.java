/*
 * Turns client entity-use packets into events carrying the sender's session, an id and the target
 * entity. registerListener must be called once to attach an AttackPacketListener to ProtocolLib
 * for the USE_ENTITY client packet type. That listener builds these events through the public
 * constructor, which ignores its listener argument and passes the rest to the private one.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

import org.bukkit.entity.Entity;

public class EntityInteractEvent extends CancellableEvent {
    private Entity entity;
    private PlayerData player;
    public static boolean enabled;
    private int id;

    public int getId() {
        return id;
    }

    /**
     * Gets the ProtocolManager from the plugin instance and registers a listener at NORMAL
     * priority whose type array holds USE_ENTITY in its first slot.
     */
    public static void registerListener() {
        ProtocolManager manager = PelriNex.getInstance().getProtocolManager();
        PelriNex plugin = PelriNex.getInstance();
        ListenerPriority priority = ListenerPriority.NORMAL;
        PacketType[] types = new PacketType[(int) ((long) -400358295 ^ -400358296)];
        int index = (int) ((long) -934203110 ^ -934203109);
        int length = (int) ((long) 2141649758 ^ 2141649759);
        types[(int) ((long) -440233897 ^ -440233897)] = PacketType.Play.Client.USE_ENTITY;
        manager.addPacketListener(new AttackPacketListener(plugin, priority, types));
    }

    /**
     * The AttackPacketListener argument is never stored or read.
     */
    public EntityInteractEvent(PlayerData player, int id, Entity entity, AttackPacketListener empty) {
        this(player, id, entity);
    }

    private EntityInteractEvent(PlayerData player, int id, Entity entity) {
        this.player = player;
        this.id = id;
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public PlayerData getPlayer() {
        return this.player;
    }

}
