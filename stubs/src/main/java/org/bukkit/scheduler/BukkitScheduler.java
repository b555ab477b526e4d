// Stand-in for the Spigot 1.16.5 API type org.bukkit.scheduler.BukkitScheduler, for running ThirstBar without a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Delays and periods are in server ticks. */
public interface BukkitScheduler {

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
