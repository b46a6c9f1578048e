// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): the synchronous members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on server ticks (delays and periods in ticks).
 */
public interface BukkitScheduler {

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);

    void cancelAllTasks();

    boolean isQueued(int taskId);

    BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;
}
