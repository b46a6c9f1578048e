// Stand-in for CraftBukkit's scheduler (org.bukkit.scheduler.BukkitScheduler): sync tasks run by tick().
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Keeps the tasks with the tick they are due at. Each {@link #tick()} runs the tasks due by then (earliest first,
 * then in scheduling order); a task scheduled during a tick runs at a later tick. A task's exception is logged.
 */
public class StandInScheduler implements BukkitScheduler {

    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<Task>();
    private int ids = 1;
    private long currentTick;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    public synchronized long getCurrentTick() {
        return currentTick;
    }

    void tick() {
        List<Task> due = new ArrayList<Task>();
        long now;
        synchronized (this) {
            now = ++currentTick;
            for (Task task : tasks) {
                if (task.nextRun <= now) {
                    due.add(task);
                }
            }
        }
        Collections.sort(due, new Comparator<Task>() {
            @Override
            public int compare(Task a, Task b) {
                return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id);
            }
        });
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                server.getLogger().log(Level.WARNING, "Task #" + task.id + " for "
                        + task.owner.getDescription().getFullName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (task.period <= 0) {
                    task.cancelled = true;
                    tasks.remove(task);
                } else if (!task.cancelled) {
                    task.nextRun = now + task.period;
                }
            }
        }
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        if (runnable == null) {
            throw new IllegalArgumentException("Task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
        if (delay < 0) {
            delay = 0;
        }
        if (period == 0) {
            period = 1;
        } else if (period < -1) {
            period = -1;
        }
        Task task = new Task(ids++, plugin, runnable, period, currentTick + delay);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.id == taskId) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.owner.equals(plugin)) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    @Override
    public synchronized void cancelAllTasks() {
        for (Task task : tasks) {
            task.cancelled = true;
        }
        tasks.clear();
    }

    @Override
    public synchronized boolean isQueued(int taskId) {
        for (Task task : tasks) {
            if (task.id == taskId) {
                return true;
            }
        }
        return false;
    }

    /** The tasks still scheduled for the plug-in. */
    public synchronized List<BukkitTask> getPendingTasks(Plugin plugin) {
        List<BukkitTask> result = new ArrayList<BukkitTask>();
        for (Task task : tasks) {
            if (task.owner.equals(plugin)) {
                result.add(task);
            }
        }
        return result;
    }

    /** One scheduled task: runs once (period -1) or every period ticks. */
    private final class Task implements BukkitTask {

        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long period, long nextRun) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = nextRun;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public boolean isSync() {
            return true;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }
}
