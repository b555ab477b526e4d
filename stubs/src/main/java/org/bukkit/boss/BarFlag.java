// Stand-in for the Spigot 1.16.5 API type org.bukkit.boss.BarFlag, for running ThirstBar without a Minecraft server.
package org.bukkit.boss;

/**
 * Empty, unlike Bukkit's three flags.
 */
public enum BarFlag {
}
