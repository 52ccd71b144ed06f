package xyz.PelriNex;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/** The players the movement checks leave alone: those in neither survival nor adventure mode. */
public final class Exemptions {
    private Exemptions() { }

    public static boolean isExempt(Player player) {
        return !player.getGameMode().equals(GameMode.SURVIVAL) && !player.getGameMode().equals(GameMode.ADVENTURE);
    }
}
