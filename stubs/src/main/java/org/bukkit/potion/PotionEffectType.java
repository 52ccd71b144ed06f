// Stand-in for the Bukkit API (not served by Maven Central): a potion effect kind, known by name.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new Named("SPEED");
    public static final PotionEffectType SLOW = new Named("SLOW");
    public static final PotionEffectType JUMP = new Named("JUMP");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + name + "]";
    }

    private static final class Named extends PotionEffectType {
        Named(String name) {
            super(name);
        }
    }
}
