// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.scheduler.CraftScheduler, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run only on tick(): delay d (at least 1) from tick T runs at T + d, same-tick ones in scheduling order. */
public class CraftScheduler implements BukkitScheduler {
    private final CraftServer server;
    private final Map<Integer, Task> pending = new LinkedHashMap<>();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private int nextId = 1;
    private long currentTick;

    public CraftScheduler(CraftServer server) {
        this.server = server;
    }

    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task task : pending.values()) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            synchronized (this) {
                if (task.cancelled) {
                    continue;
                }
                if (task.period > 0) {
                    task.nextRun = currentTick + task.period;
                } else {
                    pending.remove(task.id);
                }
            }
            task.run();
        }
    }

    /** A period of 0 runs the task once. */
    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        pending.put(task.id, task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0).id;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period)).id;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        // The task is handed to the pool at once and never put in pending, so cancelTask with its
        // id finds nothing; in CraftBukkit an async task that has not yet started can be cancelled
        // by its id.
        Task task = new Task(plugin, runnable, 0, 0);
        async.execute(task);
        return task;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        Task task = pending.remove(taskId);
        if (task != null) {
            task.cancelled = true;
        }
    }

    public void shutdown() {
        async.shutdown();
    }

    private class Task implements BukkitTask, Runnable {
        private final int id = nextId++;
        private final Plugin owner;
        private final Runnable runnable;
        private long nextRun;
        private final long period;
        private boolean cancelled;

        Task(Plugin owner, Runnable runnable, long nextRun, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                server.printError("Task #" + id + " for " + owner.getName() + " generated an exception", e);
            }
        }
    }
}
