// Stand-in for the Bukkit API (not served by Maven Central): an enchantment kind, known by name.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DIG_SPEED = new Named("DIG_SPEED");

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }

    private static final class Named extends Enchantment {
        Named(String name) {
            super(name);
        }
    }
}
