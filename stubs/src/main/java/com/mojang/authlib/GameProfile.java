// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib;

public class GameProfile {
    public GameProfile(java.util.UUID p0, String p1) { }
    public com.mojang.authlib.properties.PropertyMap getProperties() { throw new UnsupportedOperationException(); }
    protected GameProfile() { }
}
