// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): only the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that schedules itself and can cancel itself from its own {@link #run()}.
 */
public abstract class BukkitRunnable implements Runnable {

    private volatile int taskId;

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }

    public BukkitTask runTask(Plugin plugin) {
        return remember(Bukkit.getScheduler().runTask(plugin, this));
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return remember(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
    }

    private BukkitTask remember(BukkitTask task) {
        taskId = task.getTaskId();
        return task;
    }
}
