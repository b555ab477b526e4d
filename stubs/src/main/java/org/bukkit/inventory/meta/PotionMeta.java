// Stand-in for the Spigot 1.16.5 API type org.bukkit.inventory.meta.PotionMeta, for running ThirstBar without a Minecraft server.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public interface PotionMeta extends ItemMeta {
    void setBasePotionData(PotionData data);

    boolean clearCustomEffects();

    @Override
    PotionMeta clone();
}
