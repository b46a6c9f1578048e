// Stand-in for the Bukkit API (org.bukkit.entity.Item): a dropped item (the plug-in only tests instanceof).
package org.bukkit.entity;

/**
 * A dropped item entity.
 */
public interface Item extends Entity {
}
