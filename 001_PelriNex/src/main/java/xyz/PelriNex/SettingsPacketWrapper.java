/*
 * Gives typed get and set access to the fields of a ProtocolLib client settings packet: locale,
 * view distance, chat visibility, chat colours and skin parts. Each accessor reads or writes a
 * fixed field index in the wrapped PacketContainer, so view distance and skin parts depend on the
 * order of the integer fields. One constructor wraps an existing packet; the other builds an empty
 * settings packet and fills its fields with defaults.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public class SettingsPacketWrapper extends PacketWrapper {
   public static final PacketType settingsType = PacketType.Play.Client.SETTINGS;
   public static boolean guardFlag = false;

   public SettingsPacketWrapper(PacketContainer container) {
      super(container, settingsType);
   }

   public SettingsPacketWrapper() {
      super(new PacketContainer(settingsType), settingsType);
      // Defaults are written so that getters on a freshly built packet read filled-in fields
      // rather than empty ones.
      this.packet.getModifier().writeDefaults();
   }

   public String getLocale() {
      return (String)this.packet.getStrings().read(0);
   }

   public void setLocale(String locale) {
      this.packet.getStrings().write(0, locale);
   }

   public int getViewDistance() {
      return (Integer)this.packet.getIntegers().read(0);
   }

   /**
    * The byte argument is widened to int because the field is an integer field; negative bytes
    * stay negative.
    */
   public void setViewDistance(byte viewDistance) {
      this.packet.getIntegers().write(0, (int)viewDistance);
   }

   public EnumWrappers.ChatVisibility getChatVisibility() {
      return (EnumWrappers.ChatVisibility)this.packet.getChatVisibilities().read(0);
   }

   public void setChatVisibility(EnumWrappers.ChatVisibility visibility) {
      this.packet.getChatVisibilities().write(0, visibility);
   }

   public boolean isChatColors() {
      // Reads the first boolean field, which this wrapper treats as the chat colours switch.
      return (Boolean)this.packet.getSpecificModifier(boolean.class).read(0);
   }

   public void setChatColors(boolean chatColors) {
      this.packet.getSpecificModifier(boolean.class).write(0, chatColors);
   }

   public int getSkinParts() {
      // Integer field 1 holds skin parts; field 0 is the view distance.
      return (Integer)this.packet.getIntegers().read(1);
   }

   public void setSkinParts(int skinParts) {
      this.packet.getIntegers().write(1, skinParts);
   }
}
