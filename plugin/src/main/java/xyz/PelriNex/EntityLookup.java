package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Finds an entity by its id in the worlds the online players are in. */
public class EntityLookup {
    /** The entity with that id, or null when no such entity is there (e.g. a fake entity only a client knows). */
    public static Entity findEntity(int id) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (Entity entity : player.getWorld().getEntities()) {
                if (entity.getEntityId() == id) {
                    return entity;
                }
            }
        }
        return null;
    }
}
