// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.reflect;

public class StructureModifier<T> {
    public java.util.List<T> getValues() { throw new UnsupportedOperationException(); }
    public T read(int p0) { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<T> write(int p0, T p1) { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.reflect.StructureModifier<T> writeDefaults() { throw new UnsupportedOperationException(); }
}
