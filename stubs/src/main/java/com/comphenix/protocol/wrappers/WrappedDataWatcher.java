// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public class WrappedDataWatcher {
    public WrappedDataWatcher(Object p0) { }
    public Object getHandle() { throw new UnsupportedOperationException(); }
    public void setObject(int p0, Object p1, boolean p2) { throw new UnsupportedOperationException(); }
    protected WrappedDataWatcher() { }
}
