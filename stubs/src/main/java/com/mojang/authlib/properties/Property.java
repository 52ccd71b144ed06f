// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib.properties;

/** One named, optionally signed value of a profile; nothing reads it, so the stand-in keeps none of it. */
public class Property {
    public Property(String name, String value, String signature) {
    }
}
