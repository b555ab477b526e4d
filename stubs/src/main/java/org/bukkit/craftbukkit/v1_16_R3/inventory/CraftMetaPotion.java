// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaPotion, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
    private PotionData type = new PotionData(PotionType.UNCRAFTABLE);
    private List<PotionEffect> customEffects = new ArrayList<>();

    public CraftMetaPotion() {
    }

    /** Copies the name, lore and custom model data of another meta. */
    public CraftMetaPotion(ItemMeta other) {
        super(other);
    }

    @Override
    public void setBasePotionData(PotionData data) {
        if (data == null) {
            throw new IllegalArgumentException("PotionData cannot be null");
        }
        type = data;
    }

    @Override
    public PotionData getBasePotionData() {
        return type;
    }

    @Override
    public boolean clearCustomEffects() {
        boolean changed = !customEffects.isEmpty();
        customEffects.clear();
        return changed;
    }

    @Override
    public CraftMetaPotion clone() {
        CraftMetaPotion copy = (CraftMetaPotion) super.clone();
        copy.customEffects = new ArrayList<>(customEffects);
        return copy;
    }
}
