// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib.properties;

/** One named, optionally signed value of a profile. */
public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }
}
