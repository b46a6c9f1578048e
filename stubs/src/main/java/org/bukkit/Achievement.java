// Stand-in for the Bukkit API (org.bukkit.Achievement): the achievement the plug-in names.
package org.bukkit;

/**
 * Achievements.
 */
public enum Achievement {
    OPEN_INVENTORY
}
