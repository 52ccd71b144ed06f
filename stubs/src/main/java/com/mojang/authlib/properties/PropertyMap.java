// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib.properties;

public class PropertyMap extends com.google.common.collect.ForwardingMultimap<java.lang.String,com.mojang.authlib.properties.Property> {
    protected com.google.common.collect.Multimap<java.lang.String, com.mojang.authlib.properties.Property> delegate() { throw new UnsupportedOperationException(); }
}
