// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    public CraftMetaItem() {
    }

    /** Copies the name, lore and custom model data of another meta. */
    public CraftMetaItem(ItemMeta other) {
        if (other.hasDisplayName()) {
            displayName = other.getDisplayName();
        }
        lore = other.getLore();
        if (other.hasCustomModelData()) {
            customModelData = other.getCustomModelData();
        }
    }

    /** A new empty meta of the kind the material uses, or null for air. */
    public static ItemMeta forType(Material type) {
        if (type == null || type == Material.AIR) {
            return null;
        }
        return type == Material.POTION ? new CraftMetaPotion() : new CraftMetaItem();
    }

    /** A copy of the meta; a potion gets a potion meta. */
    public static ItemMeta asMetaFor(Material type, ItemMeta meta) {
        return type == Material.POTION && !(meta instanceof CraftMetaPotion) ? new CraftMetaPotion(meta) : meta.clone();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("No custom model data; check hasCustomModelData first");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = getLore();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
