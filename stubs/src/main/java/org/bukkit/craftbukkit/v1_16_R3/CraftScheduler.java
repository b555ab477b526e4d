// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.scheduler.CraftScheduler, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sync tasks run only on tick(): one scheduled during tick T with delay d (at least 1) runs at
 * tick T + d, tasks due in the same tick in scheduling order. Async tasks run at once on a
 * pool of background threads.
 */
public class CraftScheduler implements BukkitScheduler {
    private final CraftServer server;
    private final Map<Integer, Task> pending = new LinkedHashMap<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Server async task");
        thread.setDaemon(true);
        return thread;
    });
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
        Task task = new Task(nextId++, plugin, runnable);
        task.nextRun = currentTick + Math.max(1, delay);
        task.period = period;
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
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 1, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Task task = new Task(nextId++, plugin, runnable);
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

    public synchronized void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(pending.values())) {
            if (task.owner == plugin) {
                cancelTask(task.id);
            }
        }
    }

    /** Stops the async pool, waiting up to 5 seconds for running tasks. */
    public void shutdown() {
        async.shutdown();
        try {
            async.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private class Task implements BukkitTask, Runnable {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private long nextRun;
        private long period;
        private volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                runnable.run();
            } catch (Throwable e) {
                server.printError("Task #" + id + " for " + owner.getName() + " generated an exception", e);
            }
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
            cancelTask(id);
        }
    }
}
