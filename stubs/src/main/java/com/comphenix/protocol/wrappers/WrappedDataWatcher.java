// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

import java.util.Map;
import java.util.TreeMap;

/** Entity metadata values by index, wrapped around the server's own watcher object (the handle). */
public class WrappedDataWatcher {
    private final Object handle;
    private final Map<Integer, Object> values = new TreeMap<>();

    public WrappedDataWatcher(Object handle) {
        this.handle = handle;
    }

    public Object getHandle() {
        return handle;
    }

    /** Keeps the value under the index; the stand-in has no watchers to notify, whatever update says. */
    public void setObject(int index, Object value, boolean update) {
        values.put(index, value);
    }

    /** Host side: the value kept under the index, or null. */
    public Object getObject(int index) {
        return values.get(index);
    }
}
