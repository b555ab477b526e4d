// Stand-in for the Spigot 1.16.5 API type org.bukkit.boss.BarStyle, for running ThirstBar without a Minecraft server.
package org.bukkit.boss;

public enum BarStyle {
    SOLID,
    SEGMENTED_6,
    SEGMENTED_10,
    SEGMENTED_12,
    SEGMENTED_20
}
