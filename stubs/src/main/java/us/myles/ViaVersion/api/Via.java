// Stand-in for us.myles.ViaVersion.api (not served by Maven Central): only the members the plug-in calls.
package us.myles.ViaVersion.api;

public class Via {
    public static us.myles.ViaVersion.api.ViaAPI getAPI() { throw new UnsupportedOperationException(); }
}
