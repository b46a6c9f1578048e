// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask).
package org.bukkit.scheduler;

/**
 * A scheduled task.
 */
public interface BukkitTask {

    int getTaskId();
}
