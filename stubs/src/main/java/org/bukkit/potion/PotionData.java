// Stand-in for the Spigot 1.16.5 API type org.bukkit.potion.PotionData, for running ThirstBar without a Minecraft server.
package org.bukkit.potion;

public final class PotionData {
    private final PotionType type;

    public PotionData(PotionType type) {
        this.type = type;
    }
}
