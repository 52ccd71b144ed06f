package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class UseEntityWrapper extends PacketWrapper {

    public static boolean flag = false;

    public static final PacketType USE_ENTITY_TYPE = PacketType.Play.Client.USE_ENTITY;

    public Vector getVector() {
        return packet.getVectors().read((int) ((long) 2000698244 ^ 2000698244));
    }

    public Entity getEntity(World world) {
        return packet.getEntityModifier(world).read((int) ((long) 80129774 ^ 80129774));
    }

    public int getEntityId() {
        return packet.getIntegers().read((int) ((long) 837507815 ^ 837507815));
    }

    public void setAction(EntityUseAction action) {
        packet.getEntityUseActions().write((int) ((long) -640539305 ^ -640539305), action);
    }

    public void setEntityId(int entityId) {
        packet.getIntegers().write((int) ((long) -1270465031 ^ -1270465031), entityId);
    }

    public UseEntityWrapper() {
        super(new PacketContainer(USE_ENTITY_TYPE), USE_ENTITY_TYPE);
        super.packet.getModifier().writeDefaults();
    }

    public EntityUseAction getType() {
        return packet.getEntityUseActions().read((int) ((long) -94870303 ^ -94870303));
    }

    public UseEntityWrapper(PacketContainer packet) {
        super(packet, USE_ENTITY_TYPE);
    }

    public Entity getEventEntity(PacketEvent pe) {
        return getEntity(pe.getPlayer().getWorld());
    }

    public void setVector(Vector vec) {
        packet.getVectors().write((int) ((long) -631890891 ^ -631890891), vec);
    }
}
