// Stand-in for the Bukkit API (not served by Maven Central): an entity regains health.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
    private final RegainReason regainReason;
    private boolean cancelled;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
        super(entity);
        this.regainReason = regainReason;
    }

    public RegainReason getRegainReason() {
        return regainReason;
    }

    public enum RegainReason {
        REGEN, SATIATED, EATING, CUSTOM
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
