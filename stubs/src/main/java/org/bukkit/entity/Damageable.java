// Stand-in for the Bukkit API (org.bukkit.entity.Damageable): only the members the plug-in calls.
package org.bukkit.entity;

/**
 * An entity with health.
 */
public interface Damageable extends Entity {

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);
}
