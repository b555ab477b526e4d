// Stand-in for the Spigot 1.16.5 API type org.bukkit.potion.PotionType, for running ThirstBar without a Minecraft server.
package org.bukkit.potion;

public enum PotionType {
    /**
     * Only WATER exists here, unlike Spigot's full potion list.
     */
    WATER
}
