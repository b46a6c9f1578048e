// Stand-in for CraftBukkit's scheduler (org.bukkit.scheduler.BukkitScheduler): sync tasks run by tick().
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Keeps each task with the tick it is due at. Each {@link #tick()} runs the tasks due by then in scheduling order; a
 * task scheduled during a tick runs at a later one. What a task throws is logged.
 */
public class StandInScheduler implements BukkitScheduler {

    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private int lastId;
    private long currentTick;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task task : tasks) {
                if (task.dueTick <= currentTick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            synchronized (this) {
                if (!tasks.contains(task)) {
                    continue;
                }
                if (task.period > 0) {
                    task.dueTick = currentTick + task.period;
                } else {
                    tasks.remove(task);
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable e) {
                server.log("Task " + task.id + " failed", e);
            }
        }
    }

    /** A task run after delay ticks, then every period ticks (period 0: once). */
    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException(plugin.getDescription().getName() + " is disabled: no new tasks");
        }
        Task task = new Task(++lastId, plugin, runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // CraftScheduler runs a timer with period 0 every tick and treats a negative delay as 0.
        // Here period 0 runs the task once, and a negative delay makes it due at once.
        return schedule(plugin, task, delay, period);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period).id;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.owner == plugin);
    }

    /** The tasks still scheduled for the plug-in. */
    public synchronized List<BukkitTask> getPendingTasks(Plugin plugin) {
        List<BukkitTask> pending = new ArrayList<>();
        for (Task task : tasks) {
            if (task.owner == plugin) {
                pending.add(task);
            }
        }
        return pending;
    }

    private static final class Task implements BukkitTask {

        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long dueTick;

        Task(int id, Plugin owner, Runnable runnable, long dueTick, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.dueTick = dueTick;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
