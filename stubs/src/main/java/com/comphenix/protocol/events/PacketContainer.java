// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.ChatVisibility;
import com.comphenix.protocol.wrappers.EnumWrappers.ClientCommand;
import com.comphenix.protocol.wrappers.EnumWrappers.Direction;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.EnumWrappers.Hand;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;
import com.comphenix.protocol.wrappers.WrappedBlockData;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.google.common.base.Defaults;
import com.google.common.primitives.Primitives;

/**
 * One packet: its type and its field values, kept per field kind (the class of the values) in
 * index order.
 */
public class PacketContainer {
    private final PacketType type;
    private final Map<Class<?>, List<Object>> fields = new LinkedHashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    /** There is no separate server object behind a stand-in packet; the container is its own handle. */
    public Object getHandle() {
        return this;
    }

    public StructureModifier<Integer> getIntegers() {
        return getSpecificModifier(Integer.class);
    }

    public StructureModifier<Double> getDoubles() {
        return getSpecificModifier(Double.class);
    }

    public StructureModifier<Float> getFloat() {
        return getSpecificModifier(Float.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return getSpecificModifier(Boolean.class);
    }

    public StructureModifier<Long> getLongs() {
        return getSpecificModifier(Long.class);
    }

    public StructureModifier<String> getStrings() {
        return getSpecificModifier(String.class);
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return getSpecificModifier(int[].class);
    }

    public StructureModifier<Vector> getVectors() {
        return getSpecificModifier(Vector.class);
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return getSpecificModifier(ItemStack.class);
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return getSpecificModifier(BlockPosition.class);
    }

    public StructureModifier<WrappedBlockData> getBlockData() {
        return getSpecificModifier(WrappedBlockData.class);
    }

    public StructureModifier<WrappedGameProfile> getGameProfiles() {
        return getSpecificModifier(WrappedGameProfile.class);
    }

    public StructureModifier<EntityUseAction> getEntityUseActions() {
        return getSpecificModifier(EntityUseAction.class);
    }

    public StructureModifier<ChatVisibility> getChatVisibilities() {
        return getSpecificModifier(ChatVisibility.class);
    }

    public StructureModifier<ClientCommand> getClientCommands() {
        return getSpecificModifier(ClientCommand.class);
    }

    public StructureModifier<Direction> getDirections() {
        return getSpecificModifier(Direction.class);
    }

    public StructureModifier<Hand> getHands() {
        return getSpecificModifier(Hand.class);
    }

    public StructureModifier<PlayerAction> getPlayerActions() {
        return getSpecificModifier(PlayerAction.class);
    }

    public StructureModifier<PlayerDigType> getPlayerDigTypes() {
        return getSpecificModifier(PlayerDigType.class);
    }

    /**
     * The fields of the given kind; a primitive class shares the fields of its wrapper
     * (boolean.class reads the same values as getBooleans()).
     */
    public <T> StructureModifier<T> getSpecificModifier(Class<T> kind) {
        Class<T> boxed = Primitives.wrap(kind);
        return new StructureModifier<>(valuesOf(boxed), defaultOf(boxed));
    }

    /** The untyped fields; writeDefaults on it resets every field of the packet, of every kind. */
    public StructureModifier<Object> getModifier() {
        return new StructureModifier<Object>(valuesOf(Object.class), null) {
            @Override
            public StructureModifier<Object> writeDefaults() {
                for (Map.Entry<Class<?>, List<Object>> kind : fields.entrySet()) {
                    new StructureModifier<>(kind.getValue(), defaultOf(kind.getKey())).writeDefaults();
                }
                return this;
            }
        };
    }

    /** The integer fields read as entity ids, resolved among the entities of the given world. */
    public StructureModifier<Entity> getEntityModifier(World world) {
        StructureModifier<Integer> ids = getIntegers();
        return new StructureModifier<Entity>(valuesOf(Integer.class), null) {
            @Override
            public Entity read(int index) {
                if (index >= ids.size()) {
                    return null;
                }
                int entityId = ids.read(index);
                for (Entity entity : world.getEntities()) {
                    if (entity.getEntityId() == entityId) {
                        return entity;
                    }
                }
                return null;
            }

            @Override
            public StructureModifier<Entity> write(int index, Entity entity) {
                ids.write(index, entity == null ? 0 : entity.getEntityId());
                return this;
            }

            @Override
            public StructureModifier<Entity> writeDefaults() {
                ids.writeDefaults();
                return this;
            }
        };
    }

    private List<Object> valuesOf(Class<?> kind) {
        return fields.computeIfAbsent(kind, unused -> new ArrayList<>());
    }

    /** 0, 0.0, 0f, false for the number and boolean kinds; null for every other kind. */
    private static <T> T defaultOf(Class<T> kind) {
        return Defaults.defaultValue(Primitives.unwrap(kind));
    }
}
