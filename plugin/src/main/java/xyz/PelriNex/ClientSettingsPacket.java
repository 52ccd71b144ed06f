/*
 * Wraps a ProtocolLib PacketContainer for the client settings packet, giving typed get and set
 * access to its locale, view distance, chat visibility, chat colours and displayed skin parts.
 * Each value is read and written by its position within its field type, so a getter and its setter
 * must use the same index.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public class ClientSettingsPacket extends PacketWrapper {

   public static final PacketType SETTINGS_TYPE;

   public static boolean guardFlag = false;
   
   public void setChatColors(boolean chatColors) {
      // Writes the first boolean field of the packet.
      this.packet.getSpecificModifier(Boolean.TYPE).write(0, Boolean.valueOf(chatColors));
   }

   public EnumWrappers.ChatVisibility getChatVisibility() {
      return this.packet.getChatVisibilities().read(0);
   }

   public void setChatVisibility(EnumWrappers.ChatVisibility visibility) {
      this.packet.getChatVisibilities().write(0, visibility);
   }

   public void setViewDistance(byte distance) {
      // The byte is widened to an int, so a negative byte stays negative; view distance is integer
      // field 0.
      this.packet.getIntegers().write(0, Integer.valueOf(distance));
   }
   
   public void setDisplayedSkinParts(int skinParts) {
      // Skin parts are integer field 1, next to view distance at field 0.
      this.packet.getIntegers().write(1, Integer.valueOf(skinParts));
   }

   public int getDisplayedSkinParts() {
      return this.packet.getIntegers().read(1).intValue();
   }
   
   public int getViewDistance() {
      return this.packet.getIntegers().read(0).intValue();
   }

   public ClientSettingsPacket(PacketContainer packet) {
      // Passes the existing packet and the expected settings type to PacketWrapper.
      super(packet, SETTINGS_TYPE);
   }

   public void setLocale(String loc) {
      this.packet.getStrings().write(0, loc);
   }

   public ClientSettingsPacket() {
      super(new PacketContainer(SETTINGS_TYPE), SETTINGS_TYPE);
      // Fills every field with a default so the getters do not read empty fields on a freshly
      // built packet.
      this.packet.getModifier().writeDefaults();
   }

   public boolean isChatColors() {
      return this.packet.getSpecificModifier(Boolean.TYPE).read(0).booleanValue();
   }

   public String getLocale() {
      return this.packet.getStrings().read(0);
   }

   static {
      SETTINGS_TYPE = PacketType.Play.Client.SETTINGS;
   }
}
