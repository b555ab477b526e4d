// Stand-in for the Spigot 1.16.5 API type org.bukkit.scheduler.BukkitTask, for running ThirstBar without a Minecraft server.
package org.bukkit.scheduler;

/**
 * This has no methods here; Spigot's has getTaskId and cancel.
 */
public interface BukkitTask {
}
