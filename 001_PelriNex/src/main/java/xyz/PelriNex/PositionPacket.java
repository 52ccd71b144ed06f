/*
 * Wraps a ProtocolLib PacketContainer for the client's play-state position packet. Coordinates are
 * read and written through the packet's double fields at indices 0, 1 and 2, and the on-ground
 * flag through the first boolean field.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.StructureModifier;

public class PositionPacket extends PacketWrapper {
	public static final PacketType positionType = PacketType.Play.Client.POSITION;
	public static boolean flag = false;
	public double getX() {
		StructureModifier doubles = packet.getDoubles();
		int indice = 1628270900;
		// The two equal constants XOR to 0, so this reads the double at index 0.
		return (double) doubles.read(1628270900 ^ indice);
	}

	public void setX(double x) {
		StructureModifier doubles = packet.getDoubles();
		int indice = 381629351;
		// The two equal constants also XOR to 0, so this writes index 0.
		doubles.write(381629351 ^ indice, x);
	}

	public PositionPacket(PacketContainer packet) {
		super(packet, positionType);
	}

	public double getY() {
		StructureModifier doubles = packet.getDoubles();
		return (double) doubles.read(1);
	}

	public void setY(double y) {
		StructureModifier doubles = packet.getDoubles();
		doubles.write(1, y);
	}

	/**
	 * Construct a new position packet.
	 */
	public PositionPacket() {
		super(new PacketContainer(positionType), positionType);
		// Fills the new container's fields with default values before any setter runs.
		packet.getModifier().writeDefaults();
	}

	public double getZ() {
		StructureModifier doubles = packet.getDoubles();
		return (double) doubles.read(2);
	}

	public void setZ(double z) {
		StructureModifier doubles = packet.getDoubles();
		doubles.write(2, z);
	}

	public boolean isOnGround() {
		StructureModifier booleans = packet.getBooleans();
		// Equal constants XOR to 0, so this reads the first boolean field.
		return (boolean) booleans.read(2001496697 ^ 2001496697);
	}
}
