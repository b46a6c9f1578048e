// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityRegainHealthEvent): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

/**
 * An entity regains health.
 */
public class EntityRegainHealthEvent extends EntityEvent {

    private static final HandlerList HANDLERS = new HandlerList();
    private final double amount;
    private final RegainReason reason;

    /**
     * Not cancellable here, unlike Bukkit's event.
     */
    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
        super(entity);
        this.amount = amount;
        this.reason = reason;
    }

    public double getAmount() {
        return amount;
    }

    public RegainReason getRegainReason() {
        return reason;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * Why health was regained.
     */
    public enum RegainReason {
        SATIATED
    }
}
