// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaPotion, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;

/** A potion's meta; it holds no custom effects. */
public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
    private PotionData type;

    @Override
    public void setBasePotionData(PotionData data) {
        type = data;
    }

    @Override
    public boolean clearCustomEffects() {
        return false;
    }

    @Override
    public CraftMetaPotion clone() {
        return (CraftMetaPotion) super.clone();
    }
}
