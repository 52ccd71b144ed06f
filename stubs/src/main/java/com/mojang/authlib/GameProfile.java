// Stand-in for authlib (not served by Maven Central): only the members the plug-in calls.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

/** A player's identity: its named properties (such as a skin); nothing reads its id and name, so it keeps neither. */
public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
