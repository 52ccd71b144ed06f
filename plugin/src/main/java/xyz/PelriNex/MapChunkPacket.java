package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Integer field 0 holds the chunk X and field 1 the chunk Z; these are chunk coordinates, not
 * block coordinates.
 */
public class MapChunkPacket extends PacketWrapper {
  public static final PacketType TYPE = PacketType.Play.Server.MAP_CHUNK;

  public MapChunkPacket(PacketContainer packet) {
    super(packet, TYPE);
  }

  public void setGroundUpContinuous(boolean Value) {
    // The flag is the first boolean field of the packet.
    this.packet.getSpecificModifier(Boolean.TYPE).write(0, Boolean.valueOf(Value));
  }

  public int getChunkX() {
    return this.packet.getIntegers().read(0).intValue();
  }

  public void setChunkX(int Value) {
    this.packet.getIntegers().write(0, Integer.valueOf(Value));
  }

  public MapChunkPacket()
  {
    super(new PacketContainer(TYPE), TYPE);
    // Defaults every field so a newly built packet can be sent.
    this.packet.getModifier().writeDefaults();
  }

  public boolean isGroundUpContinuous() {
    return this.packet.getSpecificModifier(Boolean.TYPE).read(0).booleanValue();
  }

  public void setChunkZ(int Value) {
    this.packet.getIntegers().write(1, Integer.valueOf(Value));
  }

  public int getChunkZ() {
    return this.packet.getIntegers().read(1).intValue();
  }
}
