/*
 * Wraps a ProtocolLib container for the client POSITION packet and reads or writes its fields by
 * index. getX and setX use double 0, getY and setY double 1, getZ and setZ double 2, and
 * isOnGround reads boolean 0. An instance either wraps an existing container or builds a fresh
 * packet of the same type.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.StructureModifier;

public class PlayerPositionPacket extends PacketWrapper {
	public static final PacketType positionType = PacketType.Play.Client.POSITION;
	public static boolean flagged;

	public double getX() {
		StructureModifier<Double> doubles = this.packet.getDoubles();
		int i = (int) ((long) -786725163 ^ (long) -786725164);
		return doubles.read((int) ((long) -1420120202 ^ (long) -1420120202));
	}

	public boolean isOnGround() {
		StructureModifier<Boolean> booleans = this.packet.getBooleans();
		int i = (int) ((long) -1433869225 ^ (long) -1433869226);
		return booleans.read((int) ((long) 468434662 ^ (long) 468434662));
	}

	public double getY() {
		StructureModifier<Double> doubles = this.packet.getDoubles();
		int i = (int) ((long) -92370906 ^ (long) -92370905);
		return doubles.read((int) ((long) -111021182 ^ (long) -111021181));
	}

	public PlayerPositionPacket(PacketContainer packet) {
		super(packet, positionType);
	}

	public PlayerPositionPacket() {
		super(new PacketContainer(positionType), positionType);
		// writeDefaults fills each field of the new packet with a default value, so the getters
		// read initialized fields before any setter runs.
		this.packet.getModifier().writeDefaults();
	}

	public void setX(double d) {
		StructureModifier<Double> doubles = this.packet.getDoubles();
		int i = (int) ((long) 1068324980 ^ (long) 1068324981);
		doubles.write((int) ((long) -417162248 ^ (long) -417162248), d);
	}

	public void setY(double value) {
		StructureModifier<Double> doubles = this.packet.getDoubles();
		int i = (int) ((long) 2120344208 ^ (long) 2120344209);
		doubles.write((int) ((long) 893920701 ^ (long) 893920700), value);
	}

	public double getZ() {
		// The index evaluates to 2, the same slot setZ writes.
		return this.packet.getDoubles().read((int) ((long) -799870253 ^ (long) -799870255));
	}

	public void setZ(double value) {
		this.packet.getDoubles().write((int) ((long) 123073615 ^ (long) 123073613), value);
	}
}
