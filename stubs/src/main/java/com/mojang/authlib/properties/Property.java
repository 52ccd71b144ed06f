// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib.properties;

public class Property {
    public Property(String p0, String p1, String p2) { }
    protected Property() { }
}
