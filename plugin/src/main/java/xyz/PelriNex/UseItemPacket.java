/*
 * Gives typed read and write access to the fields of a client USE_ITEM packet held in a
 * ProtocolLib PacketContainer. Each accessor picks the matching structure modifier (floats, block
 * positions, directions or hands) and reads or writes one index in it. A new packet can be built
 * with default field values, or an existing container can be wrapped so changes go to that packet.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

public class UseItemPacket extends PacketWrapper {
    public static boolean enabled;
    public static final PacketType USE_ITEM_TYPE = PacketType.Play.Client.USE_ITEM;

    /**
     * Reads one float field by index and unboxes it; the float accessors do not all use the same
     * index expression.
     */
    public float getFloat() {
        StructureModifier modifier = this.packet.getFloat();
        int slot = (int) ((long) -692549069 ^ -692549070);
        return (Float) modifier.read((int) ((long) 578792601 ^ 578792601));
    }

    public void setFloat(float value) {
        StructureModifier modifier = this.packet.getFloat();
        int slot = (int) ((long) -230514673 ^ -230514674);
        modifier.write((int) ((long) -1407543095 ^ -1407543095), value);
    }

    /**
     * Reads the block position at the first slot of the block-position modifier.
     */
    public BlockPosition getBlockPosition() {
        StructureModifier blockPositions = this.packet.getBlockPositionModifier();
        int slot = (int) ((long) 117150091 ^ 117150090);
        return (BlockPosition) blockPositions.read((int) ((long) -1500282742 ^ -1500282742));
    }

    public void setBlockPosition(BlockPosition value) {
        StructureModifier blockPositions = this.packet.getBlockPositionModifier();
        int slot = (int) ((long) -23247165 ^ -23247166);
        blockPositions.write((int) ((long) -797834254 ^ -797834254), value);
    }

    /**
     * writeDefaults fills every field of the new packet with a default, so the getters can return
     * values before any setter is called.
     */
    public UseItemPacket() {
        super(new PacketContainer(USE_ITEM_TYPE), USE_ITEM_TYPE);
        this.packet.getModifier().writeDefaults();
    }

    /**
     * Wraps an existing container, such as an intercepted packet, without resetting its fields.
     */
    public UseItemPacket(PacketContainer packet) {
        super(packet, USE_ITEM_TYPE);
    }

    public float getPrimaryFloat() {
        return this.packet.getFloat().read((int) ((long) -1467153143 ^ -1467153144));
    }

    public void setPrimaryFloat(float f) {
        this.packet.getFloat().write((int) ((long) -1529127391 ^ -1529127392), f);
    }

    /**
     * Reads from a float index other than the one getFloat reads.
     */
    public float getSecondaryFloat() {
        StructureModifier modifier = this.packet.getFloat();
        int slot = (int) ((long) 1057058081 ^ 1057058080);
        return (Float) modifier.read((int) ((long) -1849383707 ^ -1849383705));
    }

    public void setSecondaryFloat(float f) {
        StructureModifier modifier = this.packet.getFloat();
        int slot = (int) ((long) 1230447683 ^ 1230447682);
        modifier.write((int) ((long) -855128494 ^ -855128496), f);
    }

    /**
     * Direction can only be read here, because no setter writes to the direction modifier.
     */
    public EnumWrappers.Direction getDirection() {
        StructureModifier directions = this.packet.getDirections();
        int slot = (int) ((long) -263278752 ^ -263278751);
        return (EnumWrappers.Direction) directions.read((int) ((long) -802268093 ^ -802268093));
    }

    /**
     * Reads which hand the packet names, using the first slot of the hand modifier; setHand writes
     * to that same slot.
     */
    public EnumWrappers.Hand getHand() {
        StructureModifier hands = this.packet.getHands();
        int slot = (int) ((long) -1777289350 ^ -1777289349);
        return (EnumWrappers.Hand) hands.read((int) ((long) -1347995472 ^ -1347995472));
    }

    public void setHand(EnumWrappers.Hand f) {
        StructureModifier hands = this.packet.getHands();
        int slot = (int) ((long) 1808214967 ^ 1808214966);
        hands.write((int) ((long) 1319407124 ^ 1319407124), f);
    }
}
