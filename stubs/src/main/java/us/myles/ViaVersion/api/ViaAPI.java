// Stand-in for us.myles.ViaVersion.api (not served by Maven Central): only the members the plug-in calls.
package us.myles.ViaVersion.api;

public interface ViaAPI<T> {
    int getPlayerVersion(java.util.UUID p0);
}
