// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityShootBowEvent): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * A living entity shoots a bow with a force from 0 to 1.
 */
public class EntityShootBowEvent extends EntityEvent {

    private static final HandlerList HANDLERS = new HandlerList();
    private final float force;

    /**
     * Drops bow and projectile; unlike Bukkit's, this event cannot be cancelled.
     */
    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
        super(shooter);
        this.force = force;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public float getForce() {
        return force;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
