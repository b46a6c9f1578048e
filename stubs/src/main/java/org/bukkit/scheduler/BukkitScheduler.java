// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the server's main thread, on ticks (delays and periods in ticks).
 */
public interface BukkitScheduler {

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
