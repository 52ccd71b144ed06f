// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

public class PacketContainer {
    public PacketContainer(com.comphenix.protocol.PacketType p0) { }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.WrappedBlockData> getBlockData() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.BlockPosition> getBlockPositionModifier() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Boolean> getBooleans() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.ChatVisibility> getChatVisibilities() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.ClientCommand> getClientCommands() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.Direction> getDirections() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Double> getDoubles() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<org.bukkit.entity.Entity> getEntityModifier(org.bukkit.World p0) { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction> getEntityUseActions() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Float> getFloat() { throw new UnsupportedOperationException(); }
    public Object getHandle() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.Hand> getHands() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<int[]> getIntegerArrays() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Integer> getIntegers() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<org.bukkit.inventory.ItemStack> getItemModifier() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Long> getLongs() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<Object> getModifier() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction> getPlayerActions() { throw new UnsupportedOperationException(); }
    public <T> com.comphenix.protocol.reflect.StructureModifier<T> getSpecificModifier(Class<T> p0) { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<String> getStrings() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.PacketType getType() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<org.bukkit.util.Vector> getVectors() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<com.comphenix.protocol.wrappers.WrappedGameProfile> getGameProfiles() { throw new UnsupportedOperationException(); }
    protected PacketContainer() { }
}
