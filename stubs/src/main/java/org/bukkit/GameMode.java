// Stand-in for the Spigot 1.16.5 API type org.bukkit.GameMode, for running ThirstBar without a Minecraft server.
package org.bukkit;

/**
 * Lacks Bukkit's ADVENTURE.
 */
public enum GameMode {
    CREATIVE,
    SURVIVAL,
    SPECTATOR
}
