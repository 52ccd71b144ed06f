package xyz.PelriNex;

import org.bukkit.entity.Player;

/**
 * init must run first. Until it does, impl is null and every other method throws
 * NullPointerException.
 */
public class CheckManager {
    private CheckImpl impl;

    public void checkPlayer(Player player) {
        this.impl.checkPlayer(player);
    }

    public void init() {
        this.impl = new CheckImplDefault();
    }

    public CheckImpl getImpl() {
        return this.impl;
    }

    public void removePlayer(Player player) {
        this.impl.removePlayer(player);
    }
}
